/*
 * Downloads SharePoint metadata into a local store folder and clears stale copies first. getWeb
 * must be called before the delete helpers, because it builds the utilTool and rootPath they rely
 * on. It returns the choice list: a select-all entry followed by one "url - title" entry per
 * subweb. getMetaData takes one of those entries, deletes the stored metadata for that choice,
 * saves fresh metadata and sets state to 1 on success. Failures are not thrown from the download;
 * only the first one is recorded in GetMetaDataConstants.exc, and the partly written folders are
 * then removed.
 */
package com.tibco.bw.palette.sharepointrest.design.tools;

import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.utils.LogHelper;
import com.tibco.palette.bw6.sharepointrest.metadata.GetMetaDataConstants;
import com.tibco.palette.bw6.sharepointrest.metadata.MetadataUtilTool;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetadataFetch {

	public Exception e;
	/**
	 * Static, so shared by every instance; reset to 0 at the start of each getMetaData.
	 */
	private static int stopFlag = 0;
	private MetadataUtilTool utilTool = null;
	private String rootPath = null;
	/**
	 * Starts at 0 and is set to 1 after a successful getMetaData; nothing shown here sets it back
	 * to 0.
	 */
	public int state = 0;

	public MetadataUtilTool getUtilTool() {
		return utilTool;
	}

	public void setUtilTool(MetadataUtilTool utilTool) {
		this.utilTool = utilTool;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public MetadataFetch() {

	}

	public ArrayList<String> getWeb(SPRestConnection spRestConnection, String saveFolderPath) throws Exception {
		ArrayList<String> list = null;
		// Only the save tool gets the path with its trailing separator removed, e.g. "C:\meta\"
		// becomes "C:\meta"; utilTool below receives the path unchanged.
		SPRestMetaDataSaveTool tool = new SPRestMetaDataSaveTool(spRestConnection, deletePathLine(saveFolderPath));

		List<Map<String, String>> allSubwebsList = tool.getAllSubWebUrlsList();
		utilTool = new MetadataUtilTool(tool.getRootWebUrl(), saveFolderPath);
		rootPath = utilTool.getFileSavePath(tool.getRootWebUrl(), null);

		list = new ArrayList<String>();
		list.add(Messages.GMT_POP_SELECT_ALL);
		String web;
		for (Map<String, String> webMap : allSubwebsList) {
			// Each entry has the form "<url> - <title>", e.g. "/sites/a - Team A"; LoadingThread
			// later cuts at the last " - " to recover the URL.
			web = webMap.get("url") + " - " + webMap.get("title");
			list.add(web);
		}
		return list;
	}

	public static String deletePathLine(String path) {
		if (path != null && path.endsWith(File.separator))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	/**
	 * Despite the name, this is not a Thread; getMetaData calls run() directly, so the whole
	 * download happens on the caller's thread.
	 */
	private class LoadingThread {
		private SPRestMetaDataSaveTool tool = null;
		private String webName;
		private int state = 0;

		public int getState() {
			return state;
		}

		private LoadingThread(SPRestMetaDataSaveTool tool, String webName) {
			this.tool = tool;
			this.webName = webName;
		}

		public void run() {
			{
				try {
					// Select all clears everything under the store folder, then saves every web
					// site.
					if (webName.equals(Messages.GMT_POP_SELECT_ALL)) {
						MetadataFetch.this.deleteAllFolder();
						LogHelper.writeDebugInfo("DeleteALL Folder Successful");
						tool.saveAllWebSites();
						LogHelper.writeDebugInfo("Save AllWebSite Successful");
						state = 1;
					} else {
						// Strips the " - title" part, e.g. "/sites/a - Team A" becomes "/sites/a".
						webName = webName.substring(0, webName.lastIndexOf(" - "));

						MetadataFetch.this.deleteWebSiteFolder(webName);
						MetadataFetch.this.deleteWebSiteNameFolder(webName);
						LogHelper.writeDebugInfo("Delete WebSiteFolder Successful");
						tool.saveWebsCollection();
						tool.saveWebSite(webName);
						LogHelper.writeDebugInfo("Save WebSite Successful");
						state = 1;
					}
				} catch (Throwable e) {
					// Only the first failure is kept; later ones leave the existing
					// GetMetaDataConstants.exc in place.
					if (GetMetaDataConstants.exc == null) {
						GetMetaDataConstants.exc = e instanceof Exception ? (Exception) e : new Exception(e);
					}
					// Removes what the failed save may have written, using the same folders the
					// successful path cleared.
					try {
						if (webName.equals(Messages.GMT_POP_SELECT_ALL)) {
							MetadataFetch.this.deleteAllFolder();
						} else {
							MetadataFetch.this.deleteWebSiteFolder(webName);
							MetadataFetch.this.deleteWebSiteNameFolder(webName);
						}
					} catch (Exception e1) {
						if (GetMetaDataConstants.exc == null) {
							GetMetaDataConstants.exc = e instanceof Exception ? (Exception) e : new Exception(e);
						}
					}

				}
			}
		}

	}

	Thread getMeta;

	public void getMetaData(String web, SPRestConnection spConnection, String savePath) throws Exception {
		stopFlag = 0;
		LogHelper.writeDebugInfo("Start download ");
		SPRestMetaDataSaveTool tool = new SPRestMetaDataSaveTool(spConnection, savePath);

		LoadingThread load = new LoadingThread(tool, web);
		load.run();
		if (0 != load.getState()) {
			state = 1;
		}
	}

	/**
	 * Deletes the web's folder only when it has no entries left, for example after
	 * deleteWebSiteFolder removed its only contents.
	 */
	public void deleteWebSiteNameFolder(String web) {
		String webPath = utilTool.getFileSavePath(web, null);

		File folder = new File(webPath);
		if (folder.exists()) {
			File[] lists = folder.listFiles();
			if (lists.length <= 0) {
				delAllFiles(webPath);
			}
		}
	}

	/**
	 * Removes only the listsCollection.xml file and the _lists folder inside the web's folder;
	 * other entries are kept.
	 */
	public void deleteWebSiteFolder(String web) throws Exception {
		String webPath = utilTool.getFileSavePath(web, null);
		File folder = new File(webPath);
		if (folder.exists()) {
			File[] lists = folder.listFiles();

			for (int i = 0; i < lists.length; i++) {

				if ("listsCollection.xml".equals(lists[i].getName())) {
					MetadataFetch.delAllFiles(lists[i].getAbsolutePath());
				}
				if ("_lists".equals(lists[i].getName())) {
					MetadataFetch.delAllFiles(lists[i].getAbsolutePath());
				}

			}
		}
	}

	public void deleteAllFolder() throws Exception

	{
		String url = utilTool.getStoreFolder();

		if (!url.endsWith(System.getProperty("file.separator")))
			url += System.getProperty("file.separator");
		// Deletes every child of the store folder but keeps the folder itself.
		File folder = new File(utilTool.getStoreFolder());
		if (folder.exists()) {
			File[] subFiles = folder.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				MetadataFetch.delAllFiles(subFiles[i].getAbsolutePath());
			}
		}
	}

	/**
	 * Recursive delete that removes a directory's contents before the directory itself; the
	 * results of delete() are not checked, so failures go unreported.
	 */
	public static void delAllFiles(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			for (File subFile : subFiles) {
				if (subFile.isFile()) {
					subFile.delete();
				} else {
					delAllFiles(subFile.getAbsolutePath());
				}
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	/**
	 * Returns "" for a missing file or a directory. Otherwise it joins the lines without line
	 * breaks and formats the result with BuildXML. Any failure is rethrown as a RuntimeException.
	 */
	public static String getFileInformation(File file) {
		String line = new String();

		String content = new String();
		try {
			if (!file.exists()) {
				return "";
			}
			if (file.isDirectory()) {
				return "";
			} else {
				try (BufferedReader input = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
					while ((line = input.readLine()) != null) {
						content += line;
					}
				}
				return new BuildXML().format(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
