/*
 * Answers queries for SharePoint webs, lists and content types from metadata XML files already
 * saved on disk, without contacting a server. Each Get query lowercases, trims and URL-decodes the
 * web URL, then calls getWebsFile to find the websCollection.xml whose web list contains that URL.
 * It then sets the root web URL on the shared MetadataUtilTool and asks it for the web's save
 * folder, so setRootWebUrl must run before getFileSavePath. Name-or-id lookups first try a file
 * named after the item, then scan the folder and compare ids. Failures are rethrown as
 * RuntimeException carrying only the original message, or the class name plus the exception text
 * when the message is null.
 */
package com.tibco.palette.bw6.sharepointrest.metadata;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.tibco.palette.bw6.sharepointrest.constants.MessageConstants;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentTypeCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWeb;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPWebCollection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;

public class SPRestMetaDataQueryTool implements MessageConstants {
	/**
	 * Shared by every query; each Get method overwrites its root web URL before resolving save
	 * paths, so a path always reflects the most recent query's websCollection.xml.
	 */
	private MetadataUtilTool utilTool;
	/**
	 * The resource folder name is appended by plain concatenation, so this path must end with a
	 * separator; for example "/data/" gives "/data/SharePointRestResources".
	 */
	private String saveFolderPath = null;
	private static final String SHAREPOINTREST_METADATA_FOLDER = "SharePointRestResources";

	public SPRestMetaDataQueryTool(String saveFolderPath) {
		this.saveFolderPath = saveFolderPath;
		utilTool = new MetadataUtilTool(saveFolderPath);
	}

	/**
	 * Returns the webs listed in the matching websCollection.xml whose metadata was fully
	 * downloaded, meaning their save folder holds both listsCollection.xml and a _lists folder.
	 * Returns an empty list when the collection parses to null.
	 */
	public List<SPWeb> Getwebs(String url) {
		List<SPWeb> list = new ArrayList<SPWeb>();
		try {
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File file = getWebsFile(url);
			// A null file means no resource subfolder lists this URL, which differs from the
			// folder being absent, where getWebsFile throws instead.
			if (file == null) {
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(file));
			SPWebCollection webs = MetadataUtilTool.getWebsCollection(file);
			// Passed as the second argument to getFileSavePath; the other queries pass "/" there.
			String root = "";
			if (webs != null) {
				for (Iterator iterator = webs.getWebs().iterator(); iterator
						.hasNext();) {
					SPWeb webNode = (SPWeb) iterator.next();
					String webUrl = webNode.getUrl();
					webUrl = webUrl.toLowerCase();
					String subWebFilePath = utilTool.getFileSavePath(webUrl,
							root);

					// Webs without a local folder are skipped silently rather than reported.
					if (!new File(subWebFilePath).exists()) {
						continue;
					}

					String[] paths1 = { subWebFilePath, "listsCollection.xml" };
					String listsCollection = MetadataUtilTool.pathJoin(paths1);

					String[] paths3 = { subWebFilePath, "_lists" };
					String _list = MetadataUtilTool.pathJoin(paths3);

					if (!new File(listsCollection).exists()
							|| !new File(_list).exists()) {
						continue;
					}

					list.add(webNode);
				}
				return list;
			} else {
				return list;
			}
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else {
				throw new RuntimeException(e.getMessage());
			}
		}
	}

	/**
	 * Checks each subfolder of the resource folder that has a websCollection.xml and parses it.
	 * Returns the first such file listing a web whose URL equals the path, ignoring case. Returns
	 * null when none matches and throws when the resource folder itself is missing.
	 */
	private File getWebsFile(String path) throws XMLStreamException,
			FactoryConfigurationError, JsonParseException,
			JsonMappingException, IOException {
		path = path.toLowerCase();
		File sharePointResourcesFolder = new File(this.saveFolderPath + SHAREPOINTREST_METADATA_FOLDER);
		if (sharePointResourcesFolder.exists()) {
			File[] subFolders = sharePointResourcesFolder.listFiles();
			for (File file : subFolders) {
				String[] paths = { file.getAbsolutePath(), "websCollection.xml" };
				File websFile = new File(MetadataUtilTool.pathJoin(paths));
				if (!websFile.exists()) {
					continue;
				}
				SPWebCollection webs = MetadataUtilTool
						.getWebsCollection(websFile);
				for (Iterator iterator = webs.getWebs().iterator(); iterator
						.hasNext();) {
					SPWeb webNode = (SPWeb) iterator.next();
					String webUrl = webNode.getUrl();
					// Strips a trailing slash so "…/sites/a/" matches a stored "…/sites/a";
					// because path is reassigned, later iterations compare against the stripped
					// value.
					if (path.endsWith("/")) {
						path = path.substring(0, path.length() - 1);
					}
					// Stored URLs are compared ignoring case, so the lowercasing done by callers
					// does not prevent a match.
					if (path.equalsIgnoreCase(webUrl)) {
						return websFile;
					}

				}
			}
			return null;
		} else {
			throw new RuntimeException(
					"Please download the website's metadata from SharePoint Rest Server first!");
		}
	}
	
	/**
	 * Gives the last-modified time of websCollection.xml in the first entry that listFiles
	 * returns, whose order File does not guarantee. The path argument only gets lowercased.
	 * FileNotFoundException covers a missing resource folder, an empty one, and a missing file
	 * alike.
	 */
	public long getModificationTimeStampOfWebFile(String path) throws FileNotFoundException{
		path = path.toLowerCase();
		File sharePointResourcesFolder = new File(this.saveFolderPath + SHAREPOINTREST_METADATA_FOLDER);
		if (sharePointResourcesFolder.exists()) {
			File[] subFolders = sharePointResourcesFolder.listFiles();
			// only the first resource folder is checked
			if (subFolders.length != 0) {
				File file = subFolders[0];
				String[] paths = { file.getAbsolutePath(), "websCollection.xml" };
				File websFile = new File(MetadataUtilTool.pathJoin(paths));
				if (websFile.exists()) {
					return websFile.lastModified();
				}
			}
			throw new FileNotFoundException("websCollection.xml not exist");
		} else {
			throw new FileNotFoundException("websCollection.xml not exist");
		}
	}
	
	/**
	 * Parses listsCollection.xml from the matched web's save folder; a missing web match or a
	 * missing file both raise the same download-first message.
	 */
	public SPListCollection GetListCollection(String url) {
		try {
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File websfile = getWebsFile(url);
			
			if (websfile == null) {
				// Logs the decoded, lowercased URL that matched no websCollection.xml before
				// failing.
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,url);
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(websfile));
			// The save path is resolved before the trailing slash is trimmed, so it sees the URL
			// exactly as decoded.
			String savePath = utilTool.getFileSavePath(url, path);

			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String[] paths = { savePath, "listsCollection.xml" };

			File tempFile = new File(MetadataUtilTool.pathJoin(paths));
			if (!tempFile.exists()) {
				// Logs the full file path that was expected, which helps tell a missing list
				// collection from a missing web.
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,MetadataUtilTool.pathJoin(paths));
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			SPListCollection listCollection = MetadataUtilTool
					.getListsCollection(tempFile);
			return listCollection;
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Finds one list's metadata by file name or by id, and throws when neither matches.
	 */
	public SPList GetList(String url, String nameOrID) {
		try {
			// Escapes '#' so the name matches a file stored with %23; for example "Docs#1" looks
			// up "_lists/Docs%231.xml". The escaped value is also used for the id comparison
			// below.
			nameOrID = nameOrID.replaceAll("#", "%23");
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File websfile = getWebsFile(url);
			
			if (websfile == null) {
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,url);
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(websfile));
			String savePath = utilTool.getFileSavePath(url, path);

			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String[] paths = { savePath, "_lists", nameOrID + ".xml" };

			File tempFile = new File(MetadataUtilTool.pathJoin(paths));
			if (tempFile.exists()) {
				SPList list = MetadataUtilTool.getList(tempFile);
				return list;
			} else {
				String[] paths1 = { savePath, "_lists" };
				File fileFolder = new File(MetadataUtilTool.pathJoin(paths1));
				if (fileFolder.exists()) {
					File[] files = fileFolder.listFiles();
					// Fallback: each plain file in _lists is parsed, and the first whose id equals
					// the argument, ignoring case and surrounding whitespace, is returned.
					// Subfolders, which hold per-list content types, are skipped.
					for (File file : files) {
						if (file.isFile()) {
							SPList list = MetadataUtilTool.getList(file);
							String id = list.getId();
							if (id != null
									&& id.trim().equalsIgnoreCase(
											nameOrID.trim())) {
								return list;
							}
						}
					}
				}
			}
			// Reached when neither the named file nor any id matched; logs the path tried and the
			// name before throwing.
			LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_PATH_WRONG,MetadataUtilTool.pathJoin(paths));
			LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_LIST_NOT_EXIST,nameOrID);
			throw new RuntimeException(
					"Please download the website's metadata from SharePoint Rest Server first!");
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Parses contentTypesCollection.xml for the web; unlike the list queries it logs nothing
	 * before failing.
	 */
	public SPContentTypeCollection GetContentTypes(String url) {
		try {
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File file = getWebsFile(url);
			if (file == null) {
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(file));
			String savePath = utilTool.getFileSavePath(url, path);
			String[] paths = { savePath, "contentTypesCollection.xml" };

			File tempFile = new File(MetadataUtilTool.pathJoin(paths));
			if (!tempFile.exists()) {
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			SPContentTypeCollection list = MetadataUtilTool
					.getContentTypesCollection(tempFile);
			return list;
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Same two-step lookup as GetList but under _contentTypes. It returns null rather than
	 * throwing when nothing matches, so callers must check the result.
	 */
	public SPContentType GetContentType(String url, String nameOrID) {
		try {
			nameOrID = nameOrID.replaceAll("#", "%23");
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File websfile = getWebsFile(url);
			
			if (websfile == null) {
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,url);
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(websfile));
			String savePath = utilTool.getFileSavePath(url, path);

			String[] paths = { savePath, "_contentTypes", nameOrID + ".xml" };

			File ofile = new File(MetadataUtilTool.pathJoin(paths));
			if (ofile.exists()) {
				return MetadataUtilTool.getContentType(ofile);
			} else {
				String[] paths1 = { savePath, "_contentTypes" };
				File fileFolder = new File(MetadataUtilTool.pathJoin(paths1));
				if (fileFolder.exists()) {
					File[] files = fileFolder.listFiles();
					for (File file : files) {
						if (file.isFile()) {
							SPContentType tempEL = MetadataUtilTool
									.getContentType(file);
							String id = tempEL.getId();
							if (id != null
									&& id.trim().equalsIgnoreCase(
											nameOrID.trim())) {
								return tempEL;
							}
						}
					}
				}
			}
			return null;
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * A list's content types live as files in the folder _lists/<list name>. Every entry except
	 * ".folder" is parsed into the returned collection, and subdirectories are not filtered out.
	 * An empty collection comes back when the path is a file or when no list matches.
	 */
	public SPContentTypeCollection GetListContentTypes(String url,
			String nameOrID) {
		SPContentTypeCollection list = new SPContentTypeCollection();
		try {
			nameOrID = nameOrID.replaceAll("#", "%23");
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			File websfile = getWebsFile(url);
			
			if (websfile == null) {
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,url);
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}

			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(websfile));
			String savePath = utilTool.getFileSavePath(url, path);

			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String[] paths = { savePath, "_lists", nameOrID };

			File tempFile = new File(MetadataUtilTool.pathJoin(paths));
			if (tempFile.exists()) {
				// A plain file with the list's name has no content type folder, so an empty
				// collection is returned.
				if (tempFile.isDirectory()) {
					File[] subFiles = tempFile.listFiles();
					for (File subFile : subFiles) {
						if (!subFile.getName().equals(".folder")) {
							SPContentType ct = MetadataUtilTool
									.getContentType(subFile);
							list.getContentTypes().add(ct);
						}
					}
				} else {
					return list;
				}
			} else {
				String[] paths1 = { savePath, "_lists" };
				File fileFolder = new File(MetadataUtilTool.pathJoin(paths1));
				if (fileFolder.exists()) {
					File[] files = fileFolder.listFiles();
					// When the argument is an id, the list file with that id supplies its title,
					// and the folder is looked up by title instead.
					for (File file : files) {
						if (file.isFile()) {
							SPList tempEL = MetadataUtilTool.getList(file);
							String id = tempEL.getId();
							if (id != null
									&& id.trim().equalsIgnoreCase(
											nameOrID.trim())) {
								String title = tempEL.getTitle();
								String[] paths2 = { savePath, "_lists", title };
								File tf = new File(MetadataUtilTool
										.pathJoin(paths2));
								if (tf.exists()) {
									// The recursive call finds the title folder on its first
									// branch, since its existence was just checked, so recursion
									// goes at most one level deep.
									return GetListContentTypes(url, title);
								}
							}

						}
					}
				}
			}
			return list;
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Resolves the list folder by name, or by id through a recursive call with the list's title.
	 * It then looks for <content type>.xml in that folder and falls back to matching content type
	 * ids over its files. Throws after logging when nothing is found.
	 */
	public SPContentType GetListContentType(String url, String listNameOrID,
			String contentTypeNameOrID) {
		try {
			// Escaping is idempotent: on the recursive call the strings hold %23 and no '#', so
			// replaceAll changes nothing.
			contentTypeNameOrID = contentTypeNameOrID.replaceAll("#", "%23");
			listNameOrID = listNameOrID.replaceAll("#", "%23");
				
			String path = "/";
			url = url.toLowerCase();
			url = MetadataUtilTool.URLDecode(url.trim(), "utf-8");
			
			File websfile = getWebsFile(url);
			if (websfile == null) {
				LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_READPATH,url);
				throw new RuntimeException(
						"Please download the website's metadata from SharePoint Rest Server first!");
			}
			utilTool.setRootWebUrl(MetadataUtilTool.getRootWebUrl(websfile));
			
			String savePath = utilTool.getFileSavePath(url, path);

			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String[] paths = { savePath, "_lists", listNameOrID };
			File tempFile = new File(MetadataUtilTool.pathJoin(paths));
			if (!tempFile.exists()) {
				String[] paths1 = { savePath, "_lists" };
				File fileFolder2 = new File(MetadataUtilTool.pathJoin(paths1));
				// listFiles gives null when _lists is missing; the empty array lets the loop skip
				// and fall through to the logged failure.
				File[] files = fileFolder2.listFiles();
				if (files == null) {
					files = new File[0];
				}
				for (File tempfile : files) {
					if (tempfile.isFile()) {
						SPList tempEL = MetadataUtilTool.getList(tempfile);
						String id = tempEL.getId();
						if (id != null
								&& id.trim()
										.equalsIgnoreCase(listNameOrID.trim())) {
							String title = tempEL.getTitle();
							String[] paths2 = { savePath, "_lists", title };
							fileFolder2 = new File(
									MetadataUtilTool.pathJoin(paths2));
							if (fileFolder2.exists()) {
								// The URL here already has its trailing slash trimmed; the
								// recursion decodes it and resolves its save path again.
								return GetListContentType(url, title,
										contentTypeNameOrID);
							}
						}
					}
				}
			} else {
				String[] paths1 = { savePath, "_lists", listNameOrID,
						contentTypeNameOrID + ".xml" };
				File file = new File(MetadataUtilTool.pathJoin(paths1));
				if (!file.exists()) {
					String[] paths2 = { savePath, "_lists", listNameOrID };
					File fileFolder1 = new File(MetadataUtilTool
							.pathJoin(paths2));
					File[] files = fileFolder1.listFiles();
					// Only plain files are parsed as content types; the first whose id matches,
					// ignoring case and whitespace, is returned.
					for (File tempfile : files) {
						if (tempfile.isFile()) {
							SPContentType type = MetadataUtilTool
									.getContentType(tempfile);
							String id = type.getId();
							if (id != null
									&& id.trim().equalsIgnoreCase(
											contentTypeNameOrID.trim())) {
								return type;
							}
						}
					}
				} else {
					SPContentType type = MetadataUtilTool.getContentType(file);
					// A null parse result falls through to the logging and the exception below
					// instead of being returned.
					if (type != null) {
						return type;
					}
				}
			}
			// Logs the list path, list name and content type name so a maintainer can see which
			// level of the lookup failed.
			LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_PATH_WRONG,MetadataUtilTool.pathJoin(paths));
			LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_LIST_NOT_EXIST,listNameOrID);
			LogUtil.getLogger().debug(SharedMessageBundle.DEBUG_SHAREPOINT_REST_METADATA_CONTENTTYPE_NOT_EXIST,contentTypeNameOrID);
			throw new RuntimeException(
					"Please download the website's metadata from SharePoint Rest Server first!");
		} catch (Exception e) {
			if (e.getMessage() == null) {
				throw new RuntimeException(SPRestMetaDataQueryTool.class + ":"
						+ e.toString());
			} else
				throw new RuntimeException(e.getMessage());
		}
	}
}
