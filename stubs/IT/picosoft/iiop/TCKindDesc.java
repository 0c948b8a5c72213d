/*
 * Stand-in for the outside IIOP library: describes one CORBA type, with the member types of a
 * struct (kind 15) or the element type of a sequence (kind 19).
 */
package IT.picosoft.iiop;

public class TCKindDesc {
    public final int kind;
    public final String name;
    public final TCKindDesc[] members;
    public final int length;

    public TCKindDesc(int kind, String name, TCKindDesc[] members, int length) {
        this.kind = kind;
        this.name = name;
        this.members = members;
        this.length = length;
    }
}
