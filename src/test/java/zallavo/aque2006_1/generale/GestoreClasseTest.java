/*
 * Checks GestoreClasse lookup by module and role: "C" gives the checker class with length 1900,
 * "D" the report class with length 100, and an unknown module an empty owner and length 0.
 */
package zallavo.aque2006_1.generale;

import static org.junit.Assert.*;

import org.junit.Test;

public class GestoreClasseTest {

	@Test
	public void trovaLeClassiDelModulo() throws Exception {
		GestoreClasse controllo = new GestoreClasse("QU006", "C");
		assertEquals("zallavo.aque2006_1.main.ControlloFornitura", Class.forName(controllo.getOwner()).getName());
		assertEquals(1900, controllo.getLunghezza());
		GestoreClasse stampa = new GestoreClasse("QU006", "D");
		assertEquals(VerificaControllo.class, Class.forName(stampa.getOwner()));
		assertEquals(100, stampa.getLunghezza());
		GestoreClasse ignota = new GestoreClasse("QU005", "C");
		assertEquals("", ignota.getOwner());
		assertEquals(0, ignota.getLunghezza());
	}
}
