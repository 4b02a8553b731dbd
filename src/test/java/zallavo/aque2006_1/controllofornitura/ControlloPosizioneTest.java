/*
 * Checks that ControlloPosizione.eseguiControllo_D_V reports each D/V field pair where exactly one
 * side is filled, using a hand-built field table and key and no supply file.
 */
package zallavo.aque2006_1.controllofornitura;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

import zallavo.aque2006_1.fornitura.CampiDgn;
import zallavo.aque2006_1.fornitura.ChiaveQuestionario;

public class ControlloPosizioneTest {

	@Test
	public void campiDeVCompilatiInsieme() {
		Hashtable campi = new Hashtable();
		campi.put("D00801", "5");
		campi.put("V00101", "");
		campi.put("D00901", "");
		campi.put("V00201", "Consulenze");
		campi.put("D01001", "2");
		campi.put("V00301", "Perizie");
		ChiaveQuestionario chiave = new ChiaveQuestionario("74121", "RSSMRA80A01H501U", "1", "SG99", "", "",
				false, false, false, true);
		ControlloPosizione cp = new ControlloPosizione(null, null, null, campi, chiave);
		cp.eseguiControllo_D_V();
		// D00801 = 5 with an empty V00101 gives a Q error, and V00201 filled with D00901 empty
		// gives an R error, both code 106 in field order; the pair D01001/V00301 is complete and
		// passes.
		assertEquals(2, cp.getCampiErratiQuestionari().size());
		CampiDgn d = (CampiDgn) cp.getCampiErratiQuestionari().elementAt(0);
		assertEquals("Q 106 D00801*Descrizione delle altre attivita' 1",
				d.getTipoRec() + " " + d.getCodErr() + " " + d.getCodCampi());
		CampiDgn v = (CampiDgn) cp.getCampiErratiQuestionari().elementAt(1);
		assertEquals("R 106 Descrizione delle altre attivita' 2*D00901",
				v.getTipoRec() + " " + v.getCodErr() + " " + v.getCodCampi());
	}
}
