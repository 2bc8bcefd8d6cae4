/*
 * Resolves the document upload size limit once and caches it in a static field. The value comes
 * from a plugin configuration property, or a 25 MiB default if that is unset, and is also
 * formatted in megabytes for the "too big" message.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.palette.bw6.sharepointrest.PluginConfiguration;

public class DocumentProperty {
    private static final String PropName_MaxDocumentSize = "com.tibco.plugin.SharePoint.list.UPLOAD_DOCUMENT_MAX_SIZE";
    private static final long Default_DocumentSize = 25 * 1024 * 1024;//25M
    /**
     * Zero means "not yet resolved", so a configured value of 0 is read from the configuration
     * again on every call.
     */
    private static long _MaxDocumentSize = 0;

    public static long MaxDocumentSize() {
        if (_MaxDocumentSize == 0) {
            _MaxDocumentSize = Default_DocumentSize;
            String maxUploadDocumentSize = PluginConfiguration.getObject()
                    .getProperty(PropName_MaxDocumentSize);
            if (null != maxUploadDocumentSize
                    && maxUploadDocumentSize.length() > 0) {
                try {
                    // The value is in bytes. Text that fails to parse falls back to the default of
                    // 26214400.
                    _MaxDocumentSize = Long.valueOf(maxUploadDocumentSize);//byte
                } catch (Exception ex) {
                    _MaxDocumentSize = Default_DocumentSize;
                }
            }
        }
        return _MaxDocumentSize;
    }

    public static double MaxDocumentSizeM() {
        long maxDocumentSize = MaxDocumentSize();
        // An exact multiple such as 26214400 divides to 25, returned as 25.0. A value like 1572864
        // takes the fractional branch and gives 1.5.
        if (maxDocumentSize % 1048576 == 0)
            return maxDocumentSize / 1048576;
        return maxDocumentSize / 1048576.0;
    }

    public static String getMessage_FileTooBig() {
        String template = "The document is too big,it must be less than %s M";
        return String.format(template, MaxDocumentSizeM());
    }
}
