package com.briraria.common.ui.util;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载远程文件
 */
public class DownFile {

   /**
    * Copies the URL body into fileName in 1 KB chunks, overwriting the file. Errors are printed
    * and thrown on to the caller; both streams are closed either way.
    */
   public void downFile(String serverAddr, String fileName)
            throws Exception {
        BufferedInputStream br = null;
        FileOutputStream out = null;
        try {
            System.out.print("请输入文件的URL地址: ");

            URL url = new URL(serverAddr);
            URLConnection connection = url.openConnection();
            br = new BufferedInputStream(connection.getInputStream());
            connection.getContentLength();
            byte bt[] = new byte[1024];
            out = new FileOutputStream(fileName);
            int len;
            while ((len = br.read(bt)) !=  - 1) {
                out.write(bt, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (br != null) {
                br.close();
            }
            if (out != null) {
                out.close();
            }
        }

    }

    public static void main(String[] args) {
        new DownFile();
    }
}
