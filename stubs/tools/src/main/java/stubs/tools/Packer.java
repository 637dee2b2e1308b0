/*
 * Stand-in for the maker's asset packing tool, which can't be had: packs a plain file into the
 * format that CommonUtils.unpackPayload reads (1990 header bytes, then gzip of an int length and
 * the file as Base64 text). Usage: Packer IN OUT, or Packer --zip OUT NAME=FILE... to pack a zip
 * of the named files.
 */
package stubs.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Packer {
    static final int HEADER = 1990;

    public static byte[] pack(byte[] payload) throws IOException {
        byte[] text = Base64.getEncoder().encodeToString(payload).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[HEADER]);
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        data.writeInt(text.length);
        data.write(text);
        data.close();
        return out.toByteArray();
    }

    static byte[] zip(String[] entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (String entry : entries) {
            int eq = entry.indexOf('=');
            zip.putNextEntry(new ZipEntry(entry.substring(0, eq)));
            zip.write(Files.readAllBytes(Paths.get(entry.substring(eq + 1))));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        byte[] payload;
        String target;
        if (args[0].equals("--zip")) {
            target = args[1];
            String[] entries = new String[args.length - 2];
            System.arraycopy(args, 2, entries, 0, entries.length);
            payload = zip(entries);
        } else {
            target = args[1];
            payload = Files.readAllBytes(Paths.get(args[0]));
        }
        Files.createDirectories(Paths.get(target).toAbsolutePath().getParent());
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(pack(payload));
        }
    }
}
