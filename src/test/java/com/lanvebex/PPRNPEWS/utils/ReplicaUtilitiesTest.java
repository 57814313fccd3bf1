/*
 * Exercises PPRReplicaServices, PPRReplicaSortServices and WSDatasConvertor on replicas built in
 * memory. setUp gives every test a replica r inside a holder, with a Part class of Name, Count and
 * Created, and the helpers cls and row add classes from name-type pairs and instances from
 * positional values. Sorting and merging work through the holder, because sort can put a sorted
 * copy of the replica back into it. The sort tests call checkReplicaClasses first; it adds a
 * META_MODEL class whose two instances model reads.
 */
package com.lanvebex.PPRNPEWS.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.query.PPRCriteriaSort;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Tests the replica utilities: values by name, column types, sort model, sort and conversion. */
public class ReplicaUtilitiesTest {
  private static final AttributeType S = AttributeType.String, I = AttributeType.Integer,
      D = AttributeType.Date;
  private Replica rep;
  private ReplicaHolder holder;
  private ClassDef part;

  @Before
  public void setUp() {
    rep = new Replica("r");
    holder = new ReplicaHolder();
    holder.setValue(rep);
    part = cls(rep, "Part", "Name", S, "Count", I, "Created", D);
  }

  /**
   * attrs alternates attribute name and type; attributes keep the order given, which fixes each
   * one's value index.
   */
  private static ClassDef cls(Replica r, String name, Object... attrs) {
    ClassDef c = r.createClassDef(name);
    for (int i = 0; i < attrs.length; i += 2) {
      c.getAttributes().add(new AttributeDef((String) attrs[i], (AttributeType) attrs[i + 1]));
    }
    return c;
  }

  /**
   * Sets values by position from index 0; attributes past the last value given are left unset.
   */
  private static Instance row(ClassDef c, Object... values) {
    Instance in = c.createInstance();
    for (int i = 0; i < values.length; i++) {
      in.setValue(i, values[i]);
    }
    return in;
  }

  /**
   * Reads one attribute by name from every instance of a table in its current order, which is how
   * the sort tests see the result.
   */
  private static List<Object> column(Replica r, String table, String attr) {
    List<Object> l = new ArrayList<Object>();
    ClassDef c = r.getClasses().getItem(table);
    for (int i = 0; i < c.getInstances().getCount(); i++) {
      l.add(PPRReplicaServices.getInstanceValue(c.getInstances().getItem(i), attr));
    }
    return l;
  }

  /**
   * Requires exactly two META_MODEL instances and renders instance inst as name=value strings in
   * attribute order, for example Count=1.
   */
  private List<Object> model(int inst) {
    ClassDef m = rep.getClasses().getItem(PPRReplicaServices.META_MODEL);
    assertEquals(2, m.getInstances().getCount());
    List<Object> l = new ArrayList<Object>();
    for (int i = 0; i < m.getAttributes().getCount(); i++) {
      l.add(m.getAttributes().getItem(i).getName() + "=" + m.getInstances().getItem(inst).getValue(i));
    }
    return l;
  }

  /**
   * Builds a throwaway class with one attribute, so getColumnType sees the given class name,
   * attribute name and type together.
   */
  private int type(String cls, String attr, AttributeType t) {
    return PPRReplicaServices.getColumnType(cls(new Replica("t"), cls, attr, t).getAttributes().getItem(0));
  }

  /**
   * Sorts Part and then reads the column from whatever replica the holder holds afterwards, which
   * may be a new copy.
   */
  private List<Object> sorted(String attr, boolean asc) {
    new PPRReplicaSortServices(holder, "Part").sort(attr, asc);
    return column(holder.getValue(), "Part", attr);
  }

  @Test
  public void readsAndWritesInstanceValuesByName() {
    Instance in = row(part, "a", 3);
    assertEquals(1, PPRReplicaServices.getAttributeIndex(part.getAttributes(), "Count"));
    // Lookup by name is case-sensitive, and -1 marks a missing attribute.
    assertEquals(-1, PPRReplicaServices.getAttributeIndex(part.getAttributes(), "count"));
    assertEquals(3, PPRReplicaServices.getInstanceValue(in, "Count"));
    PPRReplicaServices.setInstanceValue(in, "Created", new Date(5));
    assertEquals(new Date(5), in.getValue(2));
  }

  @Test
  public void sortGivesTheHolderASortedCopyOfTheTable() {
    row(cls(rep, "Other", "X", S), "keep");
    row(part, "b");
    row(part, "c");
    row(part, "a");
    PPRReplicaServices.checkReplicaClasses(holder, "Part");
    // The sorted copy replaces the holder's replica but keeps the untouched Other table and its
    // row.
    assertEquals(asList("a", "b", "c"), sorted("Name", true));
    assertNotSame(rep, holder.getValue());
    assertEquals(asList((Object) "keep"), column(holder.getValue(), "Other", "X"));
  }

  @Test
  public void convertsOneTable() {
    row(cls(rep, "Doc", "UID", S, "Size", I), "d1", 7);
    row(part, "p");
    WSDatasResultSet rs = WSDatasConvertor.convertFrom(holder, "Doc");
    assertArrayEquals(new String[] {"UID", "Size"}, rs.getColumnNames());
    // Size is reported as value type 1, and the Part row stays out of a conversion limited to Doc.
    assertEquals(1, rs.getValueType(1));
    assertEquals(1, rs.getRowCount());
    assertArrayEquals(new Object[] {"d1", 7}, rs.getRow(0));
  }

  @Test
  public void columnTypeCodesAndLivenames() {
    // The code depends on names as well as types: a USER_ATTRIBUTE class, an Owner attribute, an
    // id_x attribute in xPeoplex, a Creator column and an IDX column in People all give 11, while
    // ID and Name stay 0.
    assertEquals(0, type("Part", "N", S));
    assertEquals(1, type("Part", "N", I));
    assertEquals(10, type("Part", "N", D));
    assertEquals(11, type("USER_ATTRIBUTE", "N", I));
    assertEquals(11, type("Part", "Owner", D));
    assertEquals(11, type("xPeoplex", "id_x", I));
    assertEquals(0, type("xPeoplex", "Name", S));
    assertEquals(0, type("Part", "ID", S));
    assertEquals(11, WSDatasConvertor.getColumnType("N", "USER_ATTRIBUTE"));
    assertEquals(11, WSDatasConvertor.getColumnType("Creator", "Part"));
    assertEquals(11, WSDatasConvertor.getColumnType("IDX", "People"));
    assertEquals(0, WSDatasConvertor.getColumnType("Name", "People"));
    // isLivename accepts these four names, rejects lowercase owner, and returns false rather than
    // throwing for null.
    for (String n : new String[] {"Responsible", "UserX", "A_C_LASTMOD_USER", "A_C_RESPONSIBLE"}) {
      assertTrue(n, PPRReplicaServices.isLivename(n));
    }
    assertFalse(PPRReplicaServices.isLivename("owner"));
    assertFalse(PPRReplicaServices.isLivename(null));
  }

  @Test
  public void buildsTheAllModelOnceWithAndWithoutSortCriteria() {
    cls(rep, "Other", "Extra", S, "Name", I);
    // Two calls, one for Part with a descending Count criterion and one for all tables with an
    // ascending Name criterion, still add the model class only once, which gives three classes.
    PPRReplicaServices.checkReplicaClasses(holder, "Part", new PPRCriteriaSort("Count", false));
    PPRReplicaServices.checkReplicaClasses(holder, null, new PPRCriteriaSort("Name", true));
    assertEquals(3, rep.getClasses().getCount());
    // Instance 0 holds column type codes; instance 1 holds 2 under Count from the first call's
    // criterion and 0 under Name, so the second call's criterion left no trace.
    assertEquals(asList("Name=0", "Count=1", "Created=10"), model(0));
    assertEquals(asList("Name=0", "Count=2", "Created=0"), model(1));

    holder.setValue(rep = new Replica("r2"));
    cls(rep, "A", "Name", S, "Count", I);
    cls(rep, "B", "Name", I, "Owner", S);
    PPRReplicaServices.checkReplicaClasses(holder, null);
    // Across tables, attributes merge by name and the first table's code wins: Name is String in A
    // and Integer in B but gets 0, and B adds Owner with code 11.
    assertEquals(asList("Name=0", "Count=1", "Owner=11"), model(0));
    assertEquals(asList("Name=0", "Count=0", "Owner=0"), model(1));
  }

  @Test
  public void cleaningEmptiesTheReplica() {
    row(cls(rep, "Other", "X", S), "x");
    row(part, "a");
    // Removes every class and also empties the instances and attributes of the removed ClassDef
    // objects, as part still shows.
    PPRReplicaServices.cleanReplicaClasses(rep);
    assertEquals(0, rep.getClasses().getCount());
    assertEquals(0, part.getInstances().getCount());
    assertEquals(0, part.getAttributes().getCount());
  }

  @Test
  public void sortsStringsIntegersDatesAndNullsBothWays() {
    Date d1 = new Date(1000), d2 = new Date(2000), d3 = new Date(3000);
    row(part, "b", 10, d3);
    row(part, "A", null, d1);
    row(part, null, 9, null);
    row(part, "C", 2, d2);
    PPRReplicaServices.checkReplicaClasses(holder, "Part");
    // Nulls come before every value ascending and after every value descending; strings compare
    // without regard to case, which gives A, b, C.
    assertEquals(asList(null, "A", "b", "C"), sorted("Name", true));
    assertEquals(asList("C", "b", "A", null), sorted("Name", false));
    assertEquals(asList(null, 2, 9, 10), sorted("Count", true));
    assertEquals(asList(10, 9, 2, null), sorted("Count", false));
    assertEquals(asList(null, d1, d2, d3), sorted("Created", true));
    assertEquals(asList(d3, d2, d1, null), sorted("Created", false));
  }

  @Test
  public void repeatedSortInTheSameDirectionIsSkipped() {
    row(part, "a");
    row(part, "b");
    // The descending Name criterion marks the table as already sorted that way, so the first
    // descending sort is skipped, leaving a, b and the very same replica.
    PPRReplicaServices.checkReplicaClasses(holder, "Part", new PPRCriteriaSort("Name", false));
    assertEquals(asList("a", "b"), sorted("Name", false));
    assertSame(rep, holder.getValue());
    // Switching direction sorts into a new copy, repeating the same direction keeps that copy, and
    // switching back gives b, a.
    assertEquals(asList("a", "b"), sorted("Name", true));
    Replica once = holder.getValue();
    assertNotSame(rep, once);
    sorted("Name", true);
    assertSame(once, holder.getValue());
    assertEquals(asList("b", "a"), sorted("Name", false));
  }

  @Test
  public void mergesTablesWithUidFallbackAndMissingValuesByType() {
    // The appended UID attribute gets value index 3, so u1 lands in it.
    part.getAttributes().add(new AttributeDef(PPRReplicaServices.ATTRIBUTE_UID, S));
    row(part, "p", null, null, "u1");
    row(cls(rep, "Doc", "UID", S, "Owner", S), "d1", "bob");
    WSDatasResultSet rs = WSDatasConvertor.convertFrom(holder, null);
    String[] cols = {"UID", "Name", "Count", "Created", "_WS_UID_", "Owner"};
    // Merged columns are UID first, then Part's attributes including _WS_UID_, then Doc's Owner;
    // Part has no UID attribute, so its UID cell takes the _WS_UID_ value.
    assertArrayEquals(cols, rs.getColumnNames());
    int[] types = {0, 0, 1, 10, 0, 11};
    for (int i = 0; i < types.length; i++) {
      assertEquals(cols[i], types[i], rs.getValueType(i));
    }
    assertEquals(2, rs.getRowCount());
    // Cells a table lacks are filled by column code: codes 0 and 11 get the empty string, and
    // codes 1 and 10 get null.
    assertArrayEquals(new Object[] {"u1", "p", null, null, "u1", ""}, rs.getRow(0));
    assertArrayEquals(new Object[] {"d1", "", null, null, "", "bob"}, rs.getRow(1));
  }
}
