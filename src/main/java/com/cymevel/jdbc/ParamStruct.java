package com.cymevel.jdbc;

import IT.picosoft.iiop.CorbaAny;

/**
 * Plain holder for one bound parameter; get and put convert it to and from an eight-slot array in
 * a fixed order.
 */
public final class ParamStruct {

  public short  fParamType;     // input/output type
  public short  fCType;         // C data type of parameter
  public short  fSqlType;       // SQL data type of parameter
  public int    cbColDef;       // column definition
  public short  ibScale;        // decimal digits
  public CorbaAny rgbValue;     // value bound to parameter
  public int    cbValueMax;     // max length of rgbValue
  public int    pcbValue;       // length/indicator value of rgbValue

  /**
   * Slots 0-7 follow the field order below; put reads the same layout.
   */
  public Object[] get() {
    Object[] slots = new Object[8];

    slots[0] = new Short(fParamType);
    slots[1] = new Short(fCType);
    slots[2] = new Short(fSqlType);
    slots[3] = new Integer(cbColDef);
    slots[4] = new Short(ibScale);
    slots[5] = rgbValue;
    slots[6] = new Integer(cbValueMax);
    slots[7] = new Integer(pcbValue);

    return slots;
  }


  /**
   * Expects exactly the layout from get; a wrong type in any slot throws ClassCastException, and
   * an array that is too short throws an index error.
   */
  public void put(Object[] o) {

    fParamType = ((Short) o[0]).shortValue();
    fCType = ((Short) o[1]).shortValue();
    fSqlType = ((Short) o[2]).shortValue();
    cbColDef = ((Integer) o[3]).intValue();
    ibScale = ((Short) o[4]).shortValue();
    rgbValue = (CorbaAny) o[5];
    cbValueMax = ((Integer) o[6]).intValue();
    pcbValue = ((Integer) o[7]).intValue();
  }
}
