/*
 * Converts between files, JDBC blobs and byte arrays, packs a file tree into a jar and unpacks
 * one, copies files and folder trees, and lists paths recursively. pack takes its entry list from
 * getAllFilePaths and its manifest from createManifest. unpack checks each entry name with
 * resolveEntry before writing anything. copyFile walks a tree and hands each file to
 * copyOneFile2OneFile, which leaves the copying and closing of both streams to copy. All members
 * are static and keep no state between calls.
 */
package com.briraria.common.ui.util;

import com.briraria.common.ui.Activator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class FileUtil {

    // 把文件读成字节数组。
    public static byte[] coverFile2ByteArray(File file) throws IOException {
        // The whole file must fit in one array, so anything over Integer.MAX_VALUE bytes is
        // refused before any reading.
        long length = file.length();
        if (length > Integer.MAX_VALUE) { // File is too large
            throw new IOException("File is too large!");
        }
        InputStream is = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) length];
            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than asked for, so the loop keeps filling the rest of
            // the array until it is full or read returns -1 at the end of the stream.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >
                    0) {
                offset += numRead;
            }

            // Ensure all the bytes have been read in
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file " +
                        file.getAbsolutePath());
            }
            return bytes;
        } finally {
            // Close the input stream, also when the read fails
            is.close();
        }
    }

    /**
     * 获得后缀名
     *
     * @param fileName
     * @return
     */
    public static String getSuffixFromFileName(String fileName) {
        // Returns the text from the last dot on, dot included: "a.tar.gz" gives ".gz". A null name
        // gives null. So does a name with no dot, or one whose only dot is its first character,
        // such as ".project".
        String result = null;
        if (fileName == null) {
            return null;
        }
        int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex > 0) {
            result = fileName.substring(lastIndex);
        }
        return result;
    }

    /**
     * Same reading loop as coverFile2ByteArray, fed from the blob's binary stream; the blob's
     * length sets the array size.
     */
    public static byte[] coverBlob2ByteArray(Blob b) throws IOException, SQLException {
        long length = b.length();

        if (length > Integer.MAX_VALUE) { // File is too large
            throw new IOException("Blob is too large!");
        }
        InputStream is = b.getBinaryStream();
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >
                0) {
            offset += numRead;

        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely covert!");
        }
        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    /**
     * Reads the whole blob into memory first, then writes it over the file's contents.
     */
    public static File coverBlob2File(File file, Blob b) throws IOException, SQLException {
        return coverByteArray2File(file, coverBlob2ByteArray(b));
    }

    // 把字节数组写入文件保存。
    public static File coverByteArray2File(File file, byte[] bytes) throws IOException {
        // File.canWrite is false for a path that does not exist, so the target must already exist
        // and be writable, or this throws.
        if (file == null || file.canWrite() == false) {
            throw new IOException("转换错误！");
        }

        // A null array leaves the file untouched and returns it as it is.
        if (bytes == null) {
            return file;
        }
        // Opens without append, so any old contents are replaced.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes);
        fos.close();
        return file;
    }

    // 把字节数组追加写入文件保存。
    public static File coverByteArray2FileBackUp(File file, byte[] bytes) throws IOException {
        if (file == null || file.canWrite() == false) {
            throw new IOException("转换错误！");
        }
        if (bytes == null) {
            return file;
        }
        // The true flag opens in append mode, so the bytes go after the existing contents.
        FileOutputStream fos = new FileOutputStream(file, true);
        fos.write(bytes);
        fos.close();
        return file;
    }

    /**
     * 文件打包,
     *
     * @param src 可以是目录,也可以是文件
     * @throws Exception
     */
    public static void pack(String src, OutputStream out, Map<String, String> attrs) throws Exception {
        File srcFile = new File(src);
        // Paths come in pre-order with src itself first, which is why the loop below starts at
        // index 1.
        List<String> paths = getAllFilePaths(srcFile);
        Manifest m = createManifest(attrs);
        JarOutputStream zo = new JarOutputStream(out, m);
        try {
            // Prefix cut from every path so entry names are relative to src.
            String basePath = srcFile.getPath() + File.separator;
            byte[] buf = new byte[1024];
            for (int i = 1; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                // Strips the src prefix to give a relative entry name such as "sub/a.txt"; jar
                // entry names always separate folders with "/".
                String entryName = file.getPath().replace(basePath, "").replace(File.separatorChar, '/');
                // A file gets an entry holding its bytes. A folder gets an empty entry whose name
                // ends in "/", which marks a directory in the jar format. Because the list is
                // pre-order, a folder's entry comes before its contents.
                if (!file.isDirectory()) {
                    FileInputStream fin = new FileInputStream(file.getPath());
                    try {
                        zo.putNextEntry(new ZipEntry(entryName));
                        int len;
                        while ((len = fin.read(buf)) > 0) {
                            zo.write(buf, 0, len);
                        }
                    } finally {
                        fin.close();
                    }
                } else {
                    zo.putNextEntry(new JarEntry(entryName + "/"));
                }
            }
        } finally {
            // Closing writes the jar's central directory and also closes the caller's out stream.
            zo.close();
        }
    }

    /**
     * 创建文件描述.
     *
     * @param attrs
     * @return
     * @throws Exception
     */
    private static Manifest createManifest(Map<String, String> attrs) throws Exception {
        // Each key must be a valid manifest attribute name, or Attributes.Name throws
        // IllegalArgumentException; a null attrs map throws on keySet.
        Attributes attributes = new Attributes();
        Set<String> keys = attrs.keySet();
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = attrs.get(key);
            attributes.put(new Attributes.Name(key), value);
        }
        Manifest m = new Manifest();
        Map<String, Attributes> map = new HashMap<String, Attributes>();
        // The attributes go into a named section called "properties", not into the manifest's main
        // section.
        map.put("properties", attributes);
        m.getEntries().putAll(map);
        return m;
    }

    /**
     * 解包.
     *
     * @param srcFile
     * @param desDir
     * @throws Exception
     */
    public static void unpack(String srcFile, String desDir) throws Exception {
        // The target folder and any missing parents are made before the archive is opened.
        File dir = new File(desDir);
        dir.mkdirs();
        JarFile jarFile = new JarFile(srcFile);
        // The archive is closed when unpacking ends, whether it succeeds or fails.
        try {
            Enumeration<JarEntry> en = jarFile.entries();
            byte[] buf = new byte[1024];
            int len = 0;
            while (en.hasMoreElements()) {
                JarEntry entry = en.nextElement();
                System.out.println("entry name " + entry.getName());
                System.out.println(entry.getComment());
                // Every entry name is checked first. A name such as "../x" that would land outside
                // desDir stops unpacking with an IOException.
                File entryFile = resolveEntry(dir, entry.getName());
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                // Splits the name at its last "/": "sub/a.txt" gives folder desDir + "/sub" and
                // file "a.txt". The folder is made before writing because a jar need not list
                // folder entries ahead of their files. A name with no "/" is written straight into
                // desDir.
                String name = entry.getName();
                String path = desDir;
                int lastSlash;
                if ((lastSlash = name.lastIndexOf('/')) != -1) {
                    path = desDir + "/" + name.substring(0, name.lastIndexOf('/'));
                    name = name.substring(lastSlash + 1);
                    File file = new File(path);
                    file.mkdirs();
                }
                InputStream in = jarFile.getInputStream(entry);
                OutputStream out = null;
                try {
                    // Each entry overwrites any file already at that path.
                    out = new FileOutputStream(path + "/" + name);
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } finally {
            jarFile.close();
        }
    }

    /**
     * Resolves name against dir and compares canonical paths, so "..", "." and symbolic links are
     * resolved before the check. The separator is added to the prefix so that, with a base of
     * "/tmp/out", a sibling such as "/tmp/outX" fails the startsWith test. The base itself is
     * allowed.
     */
    private static File resolveEntry(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * 把输入流copy到输出流，并关闭两个流
     * @param in
     * @param out
     */
    public static void copy(InputStream in, OutputStream out) {
        // Nothing is copied if either stream is null, but any non-null stream is still closed.
        // Read, write and close errors are logged through the Activator and swallowed, so the
        // caller gets no sign of failure. Both streams are closed on every path, so the caller
        // must not use them afterwards.
        try {
            if (in != null && out != null) {
                byte[] data = new byte[1024];
                int len;
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                }
            }
        } catch (Exception e) {
            Activator.getDefault().error("复制文件时错误！", e);
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Activator.getDefault().error("复制文件时错误！", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 把src文件或目录的内容copy到des文件或目录里
     *
     * @param src
     * @param des
     */
    public static void copyFile(File src, File des) {
        // Prints a message and returns without copying when either argument is null, the source is
        // missing, or a folder would be copied onto a file.
        if (src == null || des == null) {
            System.out.println("文件拷贝:输入为空或目标为空");
            return;
        }
        if (!src.exists()) {
            System.out.println("文件拷贝：源文件不存在");
            return;
        }
        if (src.isDirectory() && des.isFile()) {
            System.out.println("文件拷贝：源是目录，目标是文件，退出");
            return;
        }
        // A file copied to a file, or to a path that does not exist yet, is written at exactly
        // des.
        if (src.isFile() && (des.isFile() || !des.exists())) {
            copyOneFile2OneFile(src, des);
            return;
        } else if (src.isFile() && des.isDirectory()) {
            copyOneFile2OneFile(src, new File(des, src.getName()));
            return;

        }
        // A missing destination folder is made first, so the files go into it.
        des.mkdirs();
        File[] files = src.listFiles();
        // Each file is passed with the folder itself as des, so it reaches the file-into-folder
        // case above. Each subfolder is made under des and copied into recursively.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                copyFile(files[i], des);
            } else {
                File f = new File(des, files[i].getName());
                f.mkdir();
                copyFile(files[i], f);
            }
        }
    }

    /**
     * copy closes both streams once it has run, so nothing more is closed here.
     */
    private static void copyOneFile2OneFile(File src, File des) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(des);
            copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the source when the destination could not be opened.
            copy(in, out);
        }
    }

    /**
     * Makes a new folder named by a random UUID under java.io.tmpdir and returns it; nothing here
     * deletes it later.
     */
    public static File createTempDir() throws Exception {
        String tmpDir = System.getProperty("java.io.tmpdir");
        String name = UUID.randomUUID().toString();
        File file = new File(tmpDir, name);
        file.mkdir();
        return file;
    }

    /**
     * Lists src first, then the full subtree of each child in listFiles order. For example, folder
     * d holding a and s/b gives d, d/a, d/s, d/s/b when listFiles returns a before s.
     */
    public static List<String> getAllFilePaths(File src) {
        List<String> paths = new ArrayList<String>();
        paths.add(src.getPath());
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            for (int i = 0; i < files.length; i++) {
                paths.addAll(getAllFilePaths(files[i]));
            }
            return paths;
        } else {
            return paths;
        }
    }
}
