/*
 * Fetches one file from an FTP server in binary passive mode, using the credentials given at
 * construction. DownloadLogo connects, logs in, optionally changes directory, streams the file
 * into a .tmp file beside the target and renames it into place. Every failure is raised as an
 * exception, and the connection is closed on every path.
 */
package com.drametro.android.konepad.util;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * FTP 下载
 */
public class FTPHelper {
	private String host;
	private String userName;
	private String password;

	public FTPHelper(String host, String userName, String password) {
		this.host = host;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * 下载 remoteDir 下的 remoteName 到 localDir（以 "/" 结尾）；先写临时文件，成功才替换原文件
	 */
	public void DownloadLogo(String remoteName, String localDir, String remoteDir) throws Exception {
		FTPClient ftp = new FTPClient();
		// The connect timeout is 5 s and the socket read timeout 10 s, so a stalled server raises
		// an exception instead of blocking the caller.
		ftp.setConnectTimeout(5000);
		ftp.setDefaultTimeout(10000);
		try {
			ftp.connect(host);
			if (!ftp.login(userName, password)) {
				throw new IOException("FTP login failed: " + ftp.getReplyString());
			}
			// Passive mode has the client open the data connection, which works behind NAT where
			// active mode does not.
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			// An empty remoteDir keeps the login directory.
			if (!"".equals(remoteDir) && !ftp.changeWorkingDirectory(remoteDir)) {
				throw new IOException("FTP no dir: " + remoteDir);
			}
			File temp = new File(localDir + remoteName + ".tmp");
			OutputStream out = new FileOutputStream(temp);
			boolean ok;
			try {
				ok = ftp.retrieveFile(remoteName, out);
			} finally {
				out.close();
			}
			// Short-circuit: the rename runs only after a successful retrieve, and either failure
			// deletes the partial temp file.
			if (!ok || !temp.renameTo(new File(localDir + remoteName))) {
				temp.delete();
				throw new IOException("FTP download failed: " + remoteName + " " + ftp.getReplyString());
			}
			ftp.logout();
		} finally {
			// Runs even when an exception was thrown, so the socket does not stay open.
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		}
	}
}
