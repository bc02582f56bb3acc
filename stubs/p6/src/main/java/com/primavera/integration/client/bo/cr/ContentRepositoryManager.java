// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.cr;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.common.cr.DocumentDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The content repository: the activity's documents that carry a repository id, newest first. */
public class ContentRepositoryManager {
    private final Session session;

    public ContentRepositoryManager(Session session) {
        this.session = session;
    }

    public DocumentDetail[] getActivityRecentUCMDocumentVersions(ObjectId activityObjectId) throws BusinessObjectException {
        List<DocumentDetail> res = new ArrayList<>();
        for (Map<String, Object> d : Store.query("Document", null, "ActivityObjectId=" + activityObjectId, "LastUpdateDate desc")) {
            if (d.get("ContentRepositoryDocumentInternalId") != null) {
                res.add(new DocumentDetail((String) d.get("Title"), (String) d.get("Version"), (String) d.get("ContentRepositoryDocumentInternalId"),
                        (String) d.get("PublicLocation"), (Date) d.get("LastUpdateDate")));
            }
        }
        return res.toArray(new DocumentDetail[0]);
    }
}
