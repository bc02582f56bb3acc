// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.xml.xmlexporter;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.client.bo.enm.SpreadPeriodType;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes projects as XML: under the root, one element per object (the project, then every object
 * of the project, class by class), its stored fields as attributes.
 */
public class XMLExporter {
    private final Session session;
    private String encoding = "UTF-8";

    public XMLExporter(Session session) {
        this.session = session;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** projectFields limits the project element's fields (null: all); spreads are not exported. */
    public void exportFullProjects(OutputStream out, List<ObjectId> projectObjectIds, String[] projectFields, Object unused,
            SpreadPeriodType spreadPeriodType) throws BusinessObjectException, XMLStreamException {
        XMLStreamWriter w = XMLOutputFactory.newFactory().createXMLStreamWriter(out, encoding);
        w.writeStartDocument(encoding, "1.0");
        w.writeStartElement("APIBusinessObjects");
        for (ObjectId project : projectObjectIds) {
            write(w, "Project", Store.query("Project", null, "ObjectId=" + project, null), projectFields);
            for (String cls : Store.classNames()) {
                if (!cls.equals("EPS") && Arrays.asList(Store.fields(cls, 0)).contains("ProjectObjectId")) {
                    write(w, cls, Store.query(cls, project, null, null), null);
                }
            }
        }
        w.writeEndElement();
        w.writeEndDocument();
        w.flush();
    }

    private static void write(XMLStreamWriter w, String cls, List<Map<String, Object>> rows, String[] only) throws XMLStreamException {
        for (Map<String, Object> row : rows) {
            w.writeStartElement(cls);
            for (String f : Store.fields(cls, 2)) {
                if (row.get(f) != null && (only == null || f.equals("ObjectId") || Arrays.asList(only).contains(f))) {
                    w.writeAttribute(f, Store.text(row.get(f)));
                }
            }
            w.writeEndElement();
        }
    }
}
