/*
 * Checks the SG99 specifications: which fields the model holds for each income type, the control
 * and view lists, how SpecificheCampo splits a long field into numbered pieces, and
 * MetodiUtili.sortVector.
 */
package zallavo.aque2006_1.fornitura;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class SpecificheQuestionarioTest {

	/** Il campo indicato in colonna di ogni riga della tabella, con il primo token di tabcodici[2]. */
	private static List<String> colonna(Vector righe, int colonna) {
		List<String> l = new ArrayList<>();
		// Keeping element 0 of the split on "*" makes contains() below compare only each cell's
		// leading token, whatever follows the first asterisk.
		for (Object o : righe)
			l.add(((String[]) o)[colonna].split("\\*")[0]);
		return l;
	}

	@Test
	public void elementiContabiliSecondoIlTipoDiReddito() throws Exception {
		// Income types 1 and 2 differ in their E field, E00101 against E00201, while type 2 also
		// lists TipRed and keeps R00501.
		List<String> tipo1 = colonna(new SpecificheQuestionario("SG99").getModel("1", true), 2);
		assertTrue(tipo1.contains("E00101"));
		assertFalse(tipo1.contains("E00201"));
		List<String> tipo2 = colonna(new SpecificheQuestionario("SG99").getModel("2", true), 2);
		assertTrue(tipo2.contains("E00201"));
		assertFalse(tipo2.contains("E00101"));
		assertTrue(tipo2.contains("TipRed"));
		assertTrue(tipo2.contains("R00501"));
	}

	@Test
	public void controlliEPannelli() throws Exception {
		SpecificheQuestionario sq = new SpecificheQuestionario("SG99");
		// Type 1 gives one control row with "CTR" in column 1; type 2 has one view, "Quadro R",
		// and type 1 has two.
		Vector controlli = sq.getControlli("1", true);
		assertEquals(1, controlli.size());
		assertEquals("CTR", ((String[]) controlli.elementAt(0))[1]);
		assertEquals("Quadro R", ((String[]) sq.getView("2", true).elementAt(0))[0]);
		assertEquals(1, sq.getView("2", true).size());
		assertEquals(2, sq.getView("1", true).size());
	}

	@Test
	public void campoLungoSpezzatoInPezziNumerati() {
		SpecificheCampo sc = new SpecificheCampo("AM", "R00201*Descrizione*30", false, false);
		List<String> pezzi = new ArrayList<>();
		// A declared length of 30 gives three linked pieces, each of length 11, with ids R00201 to
		// R00203; true as the last argument keeps it whole.
		for (SpecificheCampo p = sc; p != null; p = p.getNextCampo())
			pezzi.add(p.getId() + ":" + p.getLung());
		assertEquals("[R00201:11, R00202:11, R00203:11]", pezzi.toString());
		// un campo posizionale resta intero
		SpecificheCampo posizionale = new SpecificheCampo("AM", "R00201*Descrizione*30", false, true);
		assertNull(posizionale.getNextCampo());
		assertEquals(30, posizionale.getLung());
	}

	@Test
	public void ordinaUnVettore() {
		Vector v = new Vector();
		v.add("d");
		v.add("a");
		v.add("c");
		v.add("b");
		assertEquals("[a, b, c, d]", MetodiUtili.sortVector(v).toString());
	}
}
