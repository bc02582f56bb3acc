/*
 * Reads CBS records through the factory and indexes them in static maps that the rest of the
 * program shares. A first pass records each node's own code and parent, and gathers every id that
 * appears as a parent. A second pass handles only nodes never named as a parent. For each one it
 * builds the full code path by walking up the parent chain and joining codes with
 * P6Session.cbsSeparator. That path keys the ObjectId and description lookups, so load must run
 * before those maps are read.
 */
package app.planning;

import com.bellaro.p6.P6Session;
import com.bellaro.metadata.P6FactoryApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.beanutils.DynaBean;

public class CbsCodeMap {

    public static String rootCode = "";
    public static HashMap<String, String> codeByObjectId = new HashMap<String, String>();
    public static HashMap<String, String> parentByObjectId = new HashMap<String, String>();
    /**
     * Full code path to leaf ObjectId; only leaves get entries, so a path ending at an inner node
     * finds nothing here.
     */
    public static HashMap<String, String> objectIdByCode = new HashMap<String, String>();
    public static HashMap<String, String> descriptionByCode = new HashMap<String, String>();
    /**
     * Distinct parent ids; any node whose own id is listed here is treated as inner and gets no
     * path entry.
     */
    public static ArrayList<String> parentIds = new ArrayList<String>();

    /**
     * Rebuilds the maps from the CBS records. A null cbsFactory or fetch result clears everything except
     * objectIdByCode, which then keeps its old contents.
     */
    public static void load(P6FactoryApi cbsFactory) {

        codeByObjectId = new HashMap<String, String>();
        parentByObjectId = new HashMap<String, String>();
        descriptionByCode = new HashMap<String, String>();
        parentIds = new ArrayList<String>();

        if (cbsFactory != null) {
            Collection<? extends DynaBean> listCB = cbsFactory.loadObjects(new String[]{"ObjectId", "CBSCode", "ParentObjectId", "CBSDescription"},
                    null, "ObjectId");
            if (listCB != null) {
                for (DynaBean bean : listCB) {
                    // Records missing ObjectId, CBSCode or ParentObjectId are left out of every
                    // map, so such a node never contributes its code to any path.
                    if (bean.get("ObjectId") != null && bean.get("CBSCode") != null && bean.get("ParentObjectId") != null) {
                        codeByObjectId.put(bean.get("ObjectId").toString(), bean.get("CBSCode").toString());
                        parentByObjectId.put(bean.get("ObjectId").toString(), bean.get("ParentObjectId").toString());
                        if (!parentIds.contains(bean.get("ParentObjectId").toString())) {
                            parentIds.add(bean.get("ParentObjectId").toString());
                        }
                    }
                }
                objectIdByCode = new HashMap<String, String>();

                // Build the full code path for every leaf CBS node
                for (DynaBean bean : listCB) {
                    if (bean.get("ObjectId") != null && bean.get("CBSCode") != null && bean.get("ParentObjectId") != null &&
                            !parentIds.contains(bean.get("ObjectId").toString())) {
                        String code = bean.get("CBSCode").toString();
                        String parent = bean.get("ParentObjectId").toString();
                        // Example: leaf C under B under A, where A's parent id has no record: the
                        // path grows from C to B+sep+C to A+sep+B+sep+C, and the walk ends when
                        // parentByObjectId has no entry for A's parent.
                        while (parent != null) {
                            if (codeByObjectId.get(parent) != null) {
                                code = codeByObjectId.get(parent) + P6Session.cbsSeparator + code;
                            }
                            parent = parentByObjectId.get(parent);
                        }
                        objectIdByCode.put(code, bean.get("ObjectId").toString());
                        String description = "";
                        if (bean.get("CBSDescription") != null) {
                            description = bean.get("CBSDescription").toString();
                        }
                        descriptionByCode.put(code, description);
                    }
                }
            }
        }
    }

}
