/*
 * Checks Util.accapo wrapping at the last space within the width, CodiceFiscale.codiceValido on
 * 16-character codes and blank-padded 11-digit numbers, and BufferedReaderTokenizer splitting only
 * on the full CR LF pair.
 */
package zallavo.aque2006_1.utility;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void accapoTagliaAllUltimoSpazio() {
		// Width 10 breaks "aaaa bbbb cccc" at the space after bbbb, and the next line keeps that
		// space at its start.
		assertEquals("aaaa bbbb\n cccc", Util.accapo(10, "aaaa bbbb cccc"));
		assertEquals("breve", Util.accapo(10, "breve"));
	}

	@Test
	public void codiceFiscaleEPartitaIva() {
		assertTrue(CodiceFiscale.codiceValido("RSSMRA80A01H501U"));
		assertFalse(CodiceFiscale.codiceValido("RSSMR180A01H501U"));
		assertFalse(CodiceFiscale.codiceValido("RSSMRA80A01H501"));
		assertTrue(CodiceFiscale.codiceValido("12345670017     "));
		assertFalse(CodiceFiscale.codiceValido("12345670011     "));
		assertTrue(CodiceFiscale.codiceValido("00000000190     "));
		assertFalse(CodiceFiscale.codiceValido("1234567890312345"));
	}

	@Test
	public void readTokenSuCrLf() throws Exception {
		BufferedReaderTokenizer brt = new BufferedReaderTokenizer(new StringReader("AB\r\nC\nD\r\n\r\nE"));
		assertEquals("AB", brt.readToken("\r\n"));
		assertEquals("C\nD", brt.readToken("\r\n"));
		assertEquals("", brt.readToken("\r\n"));
		assertEquals("E", brt.readToken("\r\n"));
		assertNull(brt.readToken("\r\n"));
	}
}
