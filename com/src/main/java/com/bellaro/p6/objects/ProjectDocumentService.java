/*
 * Uses the session held by a P6Connection to work with project documents through the P6
 * integration API's business-object helpers. One method creates a single ProjectDocument tied to a
 * project and an activity. The other loads a project and prints to standard output the registered
 * helper class names, the fields a Document needs to be created, the project's documents and the
 * activity's recent content repository document versions. Both methods run on the session stored
 * at construction and look up their helpers by name from BOHelperMap on each call.
 */
package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.cr.ContentRepositoryManager;
import com.primavera.integration.client.bo.enm.DocumentType;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.helper.DocumentCategoryHelper;
import com.primavera.integration.client.bo.helper.DocumentHelper;
import com.primavera.integration.client.bo.helper.ProjectDocumentHelper;
import com.primavera.integration.client.bo.helper.ProjectHelper;
import com.primavera.integration.client.bo.object.Document;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectDocument;
import com.primavera.integration.common.cr.DocumentDetail;
import com.primavera.integration.network.NetworkException;

import com.bellaro.metadata.P6Connection;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectDocumentService {
    private static final Logger logger = LoggerFactory.getLogger(ProjectDocumentService.class);
    /**
     * Set once in the constructor and passed to every helper, load and manager call in this class.
     */
    protected Session session;

    /**
     * Constructor with P6Connection.
     *
     * @param conn P6Connection instance
     */
    public ProjectDocumentService(P6Connection conn) {
        // The cast throws ClassCastException if the connection's getSession returns anything other
        // than a P6 Session.
        this.session = (Session) conn.getSession();
    }

    /**
     * Factory method to create a ProjectDocumentService.
     *
     * @param conn P6Connection instance
     * @return ProjectDocumentService
     */
    public static ProjectDocumentService create(P6Connection conn) {
        return new ProjectDocumentService(conn);
    }

    /**
     * Creates a ProjectDocument for the given project and activity object ids.
     *
     * @param projectObjectId  Project object id
     * @param activityObjectId Activity object id
     */
    public void createProjectDocument(int projectObjectId, int activityObjectId) {
        // The helper is fetched by its registered name, and the cast assumes that name maps to a
        // ProjectDocumentHelper.
        ProjectDocumentHelper projectDocumentHelper = (ProjectDocumentHelper) BOHelperMap.getBOHelper("ProjectDocument");
        try {
            ArrayList<ProjectDocument> documentList = new ArrayList<>();
            // newBusinessObject only builds an in-memory object bound to the session; nothing
            // reaches the server until create is called below.
            ProjectDocument projectDocument = projectDocumentHelper.newBusinessObject(this.session);
            projectDocument.setProjectObjectId(new ObjectId(projectObjectId));
            projectDocument.setActivityObjectId(new ObjectId(activityObjectId));
            // Stores the record as a document rather than a work product.
            projectDocument.setIsWorkProduct(false);
            documentList.add(projectDocument);
            // create takes a list, so the single object is wrapped in one, and one server call
            // inserts it.
            projectDocumentHelper.create(this.session, documentList);
        } catch (BusinessObjectException e) {
            // Each checked P6 exception is rethrown unchecked, so callers get a RuntimeException
            // whose cause is the original exception.
            throw new RuntimeException(e);
        } catch (ServerException ex) {
            throw new RuntimeException(ex);
        } catch (NetworkException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints project and document details for the given project and activity object ids.
     *
     * @param projectObjectId  Project object id
     * @param activityObjectId Activity object id
     */
    public void printProjectDetails(int projectObjectId, int activityObjectId) {
        try {
            // Load project
            ProjectHelper projectHelper = (ProjectHelper) BOHelperMap.getBOHelper("Project");
            String[] fieldNames = new String[0];
            fieldNames = ArrayUtils.add(fieldNames, "ObjectId");
            fieldNames = ArrayUtils.add(fieldNames, "Id");
            // Loads the project by object id with the helper's main fields; its ObjectId is reused
            // below as the new document's project.
            Project project = projectHelper.load(this.session, projectHelper.getMainFields(), new ObjectId(projectObjectId));

            // Print available BO helper class names
            System.out.println("-----------------------------------");
            System.out.println("BO HELPER GET CLASS NAMES:");
            for (String cls : BOHelperMap.getClassNames()) {
                System.out.println(cls);
            }
            System.out.println("-----------------------------------");

            // Document and project document helpers
            ProjectDocumentHelper projectDocumentHelper = (ProjectDocumentHelper) BOHelperMap.getBOHelper("ProjectDocument");
            DocumentCategoryHelper documentCategoryHelper = (DocumentCategoryHelper) BOHelperMap.getBOHelper("DocumentCategory");
            DocumentHelper documentHelper = (DocumentHelper) BOHelperMap.getBOHelper("Document");

            // Print required create fields for Document
            System.out.println("-----------------------------------");
            System.out.println("DOCUMENT HELPER GET REQUIRED CREATE FIELDS:");
            for (String fld : documentHelper.getRequiredCreateFields()) {
                System.out.println(fld);
            }
            System.out.println("-----------------------------------");

            // Print all documents for the project
            String[] documentFieldNames = documentHelper.getMainFields();
            // The two nulls pass no filter and no ordering, so the iterator yields every document
            // of the project.
            BOIterator<Document> iter = project.loadDocuments(documentFieldNames, null, null);
            System.out.println("PROJECT DOCUMENTS:");
            while (iter.hasNext()) {
                Document doc = iter.next();
                System.out.println("Document Title: " + doc.getTitle() + ", ActivityObjectId:" + doc.getActivityObjectId() + ", ContentRepositoryDocumentInternalId:" + doc.getContentRepositoryDocumentInternalId());
            }
            System.out.println("-----------------------------------");

            // Create and set up a new document business object
            Document document = documentHelper.newBusinessObject(this.session);
            document.setProjectObjectId(project.getObjectId());
            document.setDocumentType(DocumentType.REPOSITORY_DOCUMENT);
            document.setTitle("INV203882614-8.pdf");
            document.setContentRepositoryDocumentInternalId("105");
            document.setPublicLocation("INV203882614-8.pdf");
            document.setPrivateLocation("Collaboration Document");

            // Print the recent document versions of the activity from the content repository
            ContentRepositoryManager contentRepositoryManager = new ContentRepositoryManager(this.session);
            try {
                // Returns the recent document versions held for the activity; the loop below
                // prints title, version, UUID, file name and last modified date for each one.
                DocumentDetail[] documentDetails = contentRepositoryManager.getActivityRecentUCMDocumentVersions(new ObjectId(activityObjectId));
                System.out.println("-----------------------------------");
                System.out.println("DOCUMENTS OF ACTIVITY " + activityObjectId);
                for (DocumentDetail documentDetail : documentDetails) {
                    System.out.println(
                            "Title:" + documentDetail.getTitle() +
                                    ", Version:" + documentDetail.getVersion() +
                                    ", UUID:" + documentDetail.getUuid() +
                                    ", File Name:" + documentDetail.getFileName() +
                                    ", LastModifiedDate:" + documentDetail.getLastModifiedDate()
                    );
                }
                System.out.println("-----------------------------------");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (BusinessObjectException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        // Printed after success or after one of the three caught P6 exceptions, but not when the
        // repository query threw.
        System.out.println("End....");
    }
}
