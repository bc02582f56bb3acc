// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.helper;

import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.object.DocumentCategory;

public class DocumentCategoryHelper extends BOHelper<DocumentCategory> {
}
