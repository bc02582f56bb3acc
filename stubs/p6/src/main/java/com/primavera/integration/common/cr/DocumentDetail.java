// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.common.cr;

import java.util.Date;

/** One version of a document held in the content repository. */
public class DocumentDetail {
    private final String title;
    private final String version;
    private final String uuid;
    private final String fileName;
    private final Date lastModifiedDate;

    public DocumentDetail(String title, String version, String uuid, String fileName, Date lastModifiedDate) {
        this.title = title;
        this.version = version;
        this.uuid = uuid;
        this.fileName = fileName;
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }
}
