// Stand-in for the host program that loads this module by class name; it is not rebuilt. It does
// the host's part and no more: it names the output files, looks up the classes in GestoreClasse,
// runs the check and then the report.
package ospite;

import java.lang.reflect.Method;

import zallavo.aque2006_1.generale.GestoreClasse;
import zallavo.aque2006_1.utility.Util;

public class ProgrammaOspite {

	/**
	 * Argomenti: <file di fornitura> [dcm] [autentica]
	 */
	public static void main(String[] args) throws Throwable {
		boolean dcm = false;
		boolean autentica = false;
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("dcm"))
				dcm = true;
			if (args[i].equals("autentica"))
				autentica = true;
		}
		String fileDgn = Util.cambiaEstensione(args[0], "dgn");
		String fileDcm = Util.cambiaEstensione(args[0], "dcm");
		String[] argomenti = dcm ? new String[] { args[0], fileDgn, fileDcm } : new String[] { args[0], fileDgn };

		Class controllo = Class.forName(new GestoreClasse("QU006", "C").getOwner());
		controllo.getMethod("setAutentica", Boolean.class).invoke(null, Boolean.valueOf(autentica));
		controllo.getMethod("main", String[].class).invoke(null, (Object) argomenti);
		System.out.println("Percentuale: " + controllo.getMethod("getPercentuale").invoke(null));
		System.out.println("Esito: " + controllo.getMethod("getEsito").invoke(null));
		Object istanza = controllo.getDeclaredConstructor().newInstance();
		System.out.println(controllo.getMethod("descrizione").invoke(istanza));
		System.out.println(controllo.getMethod("restituisciRiepilogo").invoke(istanza));

		Class verifica = Class.forName(new GestoreClasse("QU006", "D").getOwner());
		Method stampa = verifica.getMethod("main", String[].class);
		stampa.invoke(null, (Object) new String[] { fileDgn, "1" });
		System.out.println("Prospetto: " + Util.cambiaEstensione(fileDgn, "wri"));
	}
}
