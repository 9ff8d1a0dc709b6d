/*
 * Checks that the demo's site list and logins reach disk encrypted, come back after in-memory
 * state is cleared, and that an unreadable site file is discarded.
 */
package com.garvoria.ob;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import com.garvoria.ob.util.Crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {

	@Test
	public void siteListAndLoginsAreStoredEncryptedAndReadBack() throws Exception {
		demoPatients();
		File sites = app().getFileStreamPath("siteList");
		File logins = app().getFileStreamPath("eulatrak");
		// ISO-8859-1 maps each byte to one char, so any plaintext name in the file would show up
		// as a substring.
		assertFalse(new String(Files.readAllBytes(sites.toPath()), StandardCharsets.ISO_8859_1).contains("General Hospital"));
		assertFalse(new String(Files.readAllBytes(logins.toPath()), StandardCharsets.ISO_8859_1).contains("airstripuser"));

		// Clearing in-memory state forces the next reads to decrypt the files.
		app().clearState();
		assertEquals("General Hospital", app().getSiteList().first().getName());
		assertEquals("airstripuser", app().getLoginMap().get(app().getDemoSite()).getSiteUserName());

		// Equal blocks of data give unequal blocks of ciphertext, and the data comes back exactly.
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		// Forty zero bytes fill two full 16-byte blocks and part of a third.
		plain.write(new byte[40]);
		byte[] sealed = Crypto.encode(app(), plain);
		assertFalse(Arrays.equals(Arrays.copyOfRange(sealed, 0, 16), Arrays.copyOfRange(sealed, 16, 32)));
		assertArrayEquals(new byte[40], Crypto.decode(app(), new ByteArrayInputStream(sealed)));

		try (FileOutputStream out = new FileOutputStream(sites)) {
			out.write("not encrypted".getBytes(StandardCharsets.UTF_8));
		}
		app().clearState();
		// A file that does not decrypt yields no site list and is deleted.
		assertNull(app().getSiteList());
		assertFalse(sites.exists());
	}
}
