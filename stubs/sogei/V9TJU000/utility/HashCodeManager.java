// Stand-in for the host program's library class of the same name, which no registry serves.
// Written from its one caller (ControlloFornitura.fleggaFile): it flags a checked file with its
// outcome by writing the esito and the MD5 digest of the file's bytes to <file>.hash.
package sogei.V9TJU000.utility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCodeManager {

	public HashCodeManager(String file, boolean scrivi, int esito, int tipo)
			throws IOException, NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(file)));
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			hex.append(String.format("%02x", digest[i] & 0xff));
		}
		FileOutputStream out = new FileOutputStream(file + ".hash");
		out.write((esito + " " + hex + "\r\n").getBytes());
		out.close();
	}
}
