/*
 * Defines the input schema for uploading a document to a library and carries out the upload. The
 * schema holds sub-web, root folder, file name, local path, Base64 content and overwrite inputs.
 * An Item group of metadata fields is added only when the content type has edit-form fields other
 * than File type. The upload goes through the Copy web service, then the Lists service finds the
 * new item's id, writes its metadata plus the content type id, and checks the file in when the
 * list requires checkout.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepoint.ws.SPCopyWS;
import com.tibco.palette.bw6.sharepoint.ws.SPListsWS;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepoint.ws.client.WsFactory;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPCheckinType;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.parameters.SPBatResults;
import com.tibco.palette.bw6.sharepoint.ws.soap.CopyStub;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.rmi.RemoteException;
import java.util.Map;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddDocumentListItem extends SPAddItemForm {

    private static final String INPUT_FileName = "FileName";
    private static final String INPUT_FileContent = "FileContent";
    private static final String INPUT_LocalFileLocation = "LocalFileLocation";
    private static final String INPUT_OverwriteExist = "OverwriteExistFile";

    protected static final String INPUT_Item = "Item";
    protected static final String INPUT_ItemType = "ItemType";

    @Override
    public void generateInputClass(XSDModelGroup inputType,
                                   SPContentType contentType) {
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_DynamicSubWebURL,
                "string", 0, 1);
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_RootFolder,
                "string", 0, 1);
        // FileName is the only required input here. LocalFileLocation and FileContent are both
        // optional, so the schema alone does not force either one.
        XSDUtility.addSimpleTypeElement(inputType, INPUT_FileName, "string", 1, 1);
        //*file info*//
        //For local file mode
        XSDUtility.addSimpleTypeElement(inputType, INPUT_LocalFileLocation, "string", 0, 1);
        //For Base64 file mode
        XSDUtility.addSimpleTypeElement(inputType, INPUT_FileContent, "base64Binary", 0, 1);
        //For overwrite configure
        XSDUtility.addSimpleTypeElement(inputType, INPUT_OverwriteExist, "boolean", 0, 1);

        // contentType must not be null here, because getFields is called on it without the null
        // check that SPAddFolder makes.
        final SPFieldCollection fields = contentType.getFields();
        final boolean containChildren = isFieldsNodeHaveChildren(fields);
        // When every field is hidden from the edit form or is of File type, no Item element is
        // emitted at all.
        if (containChildren) {
        	final boolean isRequired = isItemsNodeRequiredOfInputTab(fields);
        	// The same minOccurs is applied to both Item and FieldValues, so an all-optional field
        	// set makes both optional.
        	final int minOccurs = isRequired ? 1 : 0;
            XSDModelGroup itemsType = XSDUtility.addComplexTypeElement(inputType,
                    INPUT_Item, INPUT_ItemType, minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);// construct
            // Items

            XSDModelGroup fieldsType = XSDUtility.addComplexTypeElement(itemsType,
                    "FieldValues", "FieldValuesType", minOccurs, 1,
                    XSDCompositor.SEQUENCE_LITERAL);// construct FieldValues

            generateInputFields(fieldsType, contentType);
        }
    }

    /**
     * Differs from the base version in four ways. Visibility comes from the edit form rather than
     * the new form, and File fields are skipped. URL fields get a plain simple element instead of
     * the URL/Description group, and optional fields are also marked nillable.
     */
    @Override
    protected void generateInputFields(final XSDModelGroup fieldsType,
                                       final SPContentType contentType) {
        final SPFieldCollection fields = contentType.getFields();
        for (SPField f : fields) {
            if (!f.canShowInEditForm()) {
                continue;
            }
            final String bwDisplayName = f.getBWDisplayName();
            // Required non-File fields get minOccurs 1. File fields fall through to the else
            // branch, where the inner check drops them.
            if (f.getType() != SPFieldType.File && f.isRequired()) {
                String type = SPFieldTypeMapper.mapToInputClassXmlType(f);
                XSDUtility.addSimpleTypeElement(fieldsType, bwDisplayName, type, 1, 1);
            } else {
                if (f.getType() != SPFieldType.File) {
                    String type = SPFieldTypeMapper.mapToInputClassXmlType(f);
                    XSDUtility.addSimpleTypeElement(fieldsType, bwDisplayName, type, 0, 1).setNillable(true);
                }
            }
        }
    }

    /**
     * Returns true on the first edit-form field that is required and not of File type. A null or
     * empty collection gives false.
     */
    @Override
    protected boolean isItemsNodeRequiredOfInputTab(SPFieldCollection fields) {
        boolean containRequired = false;
        if (fields != null && fields.size() > 0) {
            for (SPField f : fields) {
                if (!f.canShowInEditForm() || f.getType() == SPFieldType.File) {
                    continue;
                }
                if (f.isRequired()) {
                    containRequired = true;
                    break;
                }
            }
        }
        return containRequired;
    }

    /**
     * Returns true as soon as one field is shown in the edit form and is not of File type. This
     * decides whether generateInputClass emits the Item group.
     */
    protected boolean isFieldsNodeHaveChildren(SPFieldCollection fields) {
        if (fields != null && fields.size() > 0)
            for (SPField f : fields) {
                if (!f.canShowInEditForm() || f.getType() == SPFieldType.File) {
                    continue;
                }
                return true;
            }
        return false;
    }

    /**
     * Works in three steps: upload through the Copy service, find the new item's id by list title
     * and URL, then update its metadata and check it in if the list needs checkout. Upload errors
     * and an id that is not found come back as error results. A failed check-in is thrown as
     * RemoteException instead.
     */
    protected SPBatResults UploadDocumentToLibrary(SPRestConnection connection,
                                                   SPList list,
                                                   String DestinationUrl,
                                                   byte[] binary,
                                                   String contentTypeId,
                                                   Map<SPField, String> map,
                                                   boolean overwrite) throws RemoteException {
        WsFactory factory = WsFactory.getInstance();
        // 1.Use SPCopyWS to upload the file to library
        SPCopyWS copyWS = factory.getSPCopyWSService(connection, false);
        CopyStub.CopyResult result = copyWS.uploadFile(DestinationUrl, map, binary, overwrite);
        String errorCode = result.getErrorCode().getValue();
        // Success and Unknown, compared case-insensitively, both count as uploaded. Any other code
        // is returned at once as an error result carrying the service's message.
        if (!"Success".equalsIgnoreCase(errorCode) && !"Unknown".equalsIgnoreCase(errorCode)) {
            LogUtil.getLogger().debug(new String[]{"Upload result:", errorCode});
            String errorMsg = result.getErrorMessage();
            LogUtil.getLogger().debug(new String[]{"Upload errorMsg:", errorMsg});
            SPBatResults BatResults = SPBatResults.generateErrorInstance(errorCode, errorMsg);
            return BatResults;
        }

        LogUtil.getLogger().debug("Upload success!");

        // 2.Get the document id of the new item.

        SPListsWS listWS = factory.getSPListsService(connection, false);
        String listTitle = list.getTitle();
        // Only a positive id continues to the metadata update. Zero or a negative id is treated as
        // the item not being found.
        int id = listWS.getDocumentId(listTitle, DestinationUrl);

        // 3.Update the meta properties of the new file.
        if (id > 0) {
            // Values are keyed by internal field name. The ContentTypeId entry is added
            // afterwards, so it replaces any same-named entry from the map.
            Map<String, String> fieldsValue = super.convertToStringMap(map);
            fieldsValue.put("ContentTypeId", contentTypeId);

            //Update Meta Property.

            SPBatResults BatResults = listWS.updateOneGenericListItem(listTitle, id, fieldsValue);

            // Check-in runs only when the metadata update reported no error and the list requires
            // checkout. Otherwise the update result is returned as it is.
            if (!BatResults.hasError() && list.isRequireCheckout()) {
                //Check in file.
                //The file was checked out, check in it.

                try {
                    LogUtil.getLogger().debug(new StringBuilder("id=[").append(id).append("],URL=[").append(DestinationUrl).append("]").toString());
                    final boolean checkInResult = listWS.checkInFile(DestinationUrl, "BW plugin upload", SPCheckinType.MinorCheckIn);
                    if (checkInResult) {
                        LogUtil.getLogger().debug("Check in file succeed!");
                    } else {
                        LogUtil.getLogger().debug("Check in file fail!");
                        throw new RemoteException("File Check in failed.");
                    }
                } catch (Exception ex) {
                    // Catches every failure in the block, including the RemoteException thrown
                    // just above for a false result, and rethrows it wrapped in a new
                    // RemoteException.
                    throw new RemoteException("File Check in failed.", ex);
                }
            }

            return BatResults;
        } else {
            LogUtil.getLogger().debug(new String[]{"Can not select the new document item:", DestinationUrl});
            String errorText = result.getErrorMessage();
            // An exact, case-sensitive "Success" is replaced by a fixed error code so that the
            // result still reads as a failure. "Unknown", or "Success" in other casing, passes
            // through unchanged.
            String errorCodeString = "Success".equals(errorCode) ? "0x0000000X" : errorCode;

            SPBatResults BatResults = SPBatResults.generateErrorInstance(errorCodeString, errorText);
            return BatResults;
        }
    }

    /**
     * Builds the destination URL. Slashes are trimmed from the folder and file name, an empty file
     * name becomes unnamed.file, and a target that is already absolute is returned unchanged.
     * Otherwise host, list root folder and target are joined with slashes: host H, root folder
     * Lib, folder Docs and file a.txt give H/Lib/Docs/a.txt.
     */
    protected String generateDocumentAbsoluteUrl(SPRestConnection connection,
                                                 SPList list,
                                                 String folder,
                                                 String fileName) {
        folder = SPRestStringUtils.Trim(folder, "/");
        fileName = SPRestStringUtils.Trim(fileName, "/");
        if (SPRestStringUtils.IsNullOrEmpty(fileName)) {
            fileName = "unnamed.file";
        }
        String target = SPRestStringUtils.IsNullOrEmpty(folder) ? fileName : folder + "/"
                + fileName;
        // If the folder is a full URL, the combined target is absolute, and the host and root
        // folder are skipped.
        if (SPRestStringUtils.isAbsoluteURL(target)) {
            return target;
        }

        String host = connection.getHostAndPort();
        host = SPRestStringUtils.TrimEnd(host, "/");
        String listfolder = SPRestStringUtils.Trim(list.getRootFolder(), "/");
        target = SPRestStringUtils.Trim(target, "/");

        return host + "/" + listfolder + "/" + target;
    }
}
