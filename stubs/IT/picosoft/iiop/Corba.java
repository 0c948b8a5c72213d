/*
 * Stand-in for the outside IIOP library: the CORBA type codes that JDBCPicoDb's tables use.
 */
package IT.picosoft.iiop;

public interface Corba {
    TCKindDesc TCD_short = new TCKindDesc(2, "short", null, 0);
    TCKindDesc TCD_long = new TCKindDesc(3, "long", null, 0);
    TCKindDesc TCD_ushort = new TCKindDesc(4, "ushort", null, 0);
    TCKindDesc TCD_ulong = new TCKindDesc(5, "ulong", null, 0);
    TCKindDesc TCD_any = new TCKindDesc(11, "any", null, 0);
    TCKindDesc TCD_Principal = new TCKindDesc(13, "Principal", null, 0);
    TCKindDesc TCD_string = new TCKindDesc(18, "string", null, 0);
}
