// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.xml.xmlimporter;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads what XMLExporter writes into an existing project: the project element updates that project;
 * an object of the project with the same ObjectId is updated, any other is created in the project
 * (references to objects created by the same import follow their new ObjectIds).
 */
public class XMLImporter {
    private final Session session;
    private final Map<String, ImportOption> options = new HashMap<>();

    public XMLImporter(Session session) {
        this.session = session;
    }

    public void setImportOption(String objectType, boolean unused, ImportOption option) {
        options.put(objectType, option);
    }

    public void updateExistingProject(ObjectId projectObjectId, String filePath) throws Exception {
        Map<String, String> newIds = new HashMap<>();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath)).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE || !Store.hasClass(n.getNodeName())) {
                continue;
            }
            String cls = n.getNodeName();
            Map<String, Object> values = new HashMap<>();
            NamedNodeMap attributes = n.getAttributes();
            // Field values come only from attributes, which is how XMLExporter writes them. The
            // XML that P6 itself exports carries each field as a child element instead, and this
            // loop never reads child elements, so the fields of such a file are not imported.
            for (int i = 0; i < attributes.getLength(); i++) {
                String f = attributes.item(i).getNodeName();
                String v = attributes.item(i).getNodeValue();
                if (Arrays.asList(Store.fields(cls, 2)).contains(f)) {
                    values.put(f, Store.parse(cls, f, f.endsWith("ObjectId") || f.equals("CBSId") ? newIds.getOrDefault(v, v) : v));
                }
            }
            String oldId = String.valueOf(values.get("ObjectId"));
            if (cls.equals("Project")) {
                newIds.put(oldId, projectObjectId.toString());
                values.put("ObjectId", projectObjectId);
                Store.update(cls, values, values.keySet());
            } else if (values.containsKey("ObjectId")
                    && Store.query(cls, projectObjectId, "ObjectId=" + values.get("ObjectId"), null).isEmpty()) {
                if (values.containsKey("ProjectObjectId")) {
                    values.put("ProjectObjectId", projectObjectId);
                }
                newIds.put(oldId, Store.create(cls, values, values.keySet()).toString());
            } else {
                try {
                    Store.update(cls, values, values.keySet());
                } catch (BusinessObjectException e) {
                    Store.create(cls, values, values.keySet());
                }
            }
        }
    }
}
