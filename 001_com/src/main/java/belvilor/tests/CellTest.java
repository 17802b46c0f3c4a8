/*
 * JUnit tests that build one Cell with side size 15, row 2 and column 3, then check its state
 * through TestUtils reflection and through its public getters and setters. They check the stored
 * constructor arguments, the required CellType constants, the defaults (type EMPTY, direction
 * NONE), and that the setters write the private fields. Each test carries a @Task weight next to
 * @Test.
 */
package belvilor.tests;

import com.calneza.Cell;
import com.calneza.CellType;
import com.calneza.Direction;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;

public class CellTest {
    private final int COL = 3;
    private int ROW = 2;
    private int SIDE_SIZE = 15;

    /**
     * JUnit 4 creates a new CellTest instance for every test method, so each test gets a fresh
     * cell. Calls such as setType(null) or setDirection(NORTH) therefore cannot affect the default
     * checks in other tests.
     */
    private Cell cell = new Cell(SIDE_SIZE, ROW, COL);
    private final String CLASS_NAME = "Cell";

    @Task(1.42)
    @Test
    public void testSideSizeField() {
        TestUtils.testIntField("sideSize", SIDE_SIZE, cell);
    }

    @Task(1.42)
    @Test
    public void testRowField() {
        TestUtils.testIntField("row", ROW, cell);
    }

    @Task(1.42)
    @Test
    public void testColField() {
        TestUtils.testIntField("col", COL, cell);
    }

    @Task(1.5)
    @Test
    public void testCellType() {
        CellType[] values = CellType.values();

        // Create expected values
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("EMPTY", false);
        expected.put("HEAD", false);
        expected.put("BODY", false);
        expected.put("TAIL", false);

        // Check values against expected values
        for (CellType value : values) {
            expected.put(value.toString(), true);
        }

        // Check if there are missing values
        String missing = "";
        // The failure text follows HashMap iteration order and ends with a trailing ", ". For
        // example, if TAIL and BODY were absent, both would be listed in whatever order the map
        // yields them.
        for (String key : expected.keySet()) {
            if (!expected.get(key)) missing += key + ", ";
        }
        if (!missing.equals("")) {
            Assert.fail("CellType enum missing following values: " + missing);
        }
    }

    @Task(1.5)
    @Test
    public void testTypeField() {
        // The true flag makes the comparison use the field's toString(), so the enum value is
        // matched against the plain name "EMPTY".
        TestUtils.testObjectField("type", "EMPTY", cell, true);
    }

    @Task(1.5)
    @Test
    public void testGetTypeReturnsType() {
        TestUtils.checkMethodExists(CLASS_NAME, "getType");

        CellType type = cell.getType();
        Assert.assertNotNull("getType() returns null", type);
    }

    @Task(1.5)
    @Test
    public void testSetTypeMethod() {
        TestUtils.checkMethodExists(CLASS_NAME, "setType", CellType.class);

        // Passing null means the test passes only if the setter stores its argument as given and
        // the field reads back as null.
        cell.setType(null);

        CellType type = (CellType)TestUtils.getFieldValue("type", cell);
        Assert.assertNull("setType() works", type);
    }

    @Task(2.7)
    @Test
    public void testDirectionField() {
        TestUtils.checkFieldExists("dir", cell);

        // getFieldValue returns null on any reflection failure, so the assertNotNull below also
        // reports a field that could not be read.
        Direction dir = (Direction)TestUtils.getFieldValue("dir", cell);
        Assert.assertNotNull("dir field is null", dir);

        if (!dir.equals(Direction.NONE))
            Assert.fail("Default direction is not 'Direction.NONE'");
    }

    @Task(2.7)
    @Test
    public void testSetDirectionMethod() {
        TestUtils.checkMethodExists(CLASS_NAME, "setDirection", Direction.class);

        cell.setDirection(Direction.NORTH);

        Direction result = (Direction)TestUtils.getFieldValue("dir", cell);
        Assert.assertTrue("setDirection method doesn't set the direction", result.equals(Direction.NORTH));
    }

    @Task(2.7)
    @Test
    public void testGetDirectionMethod() {
        TestUtils.checkMethodExists(CLASS_NAME, "getDirection");

        Direction result = cell.getDirection();
        if (!result.equals(Direction.NONE))
            Assert.fail("Get direction method doesn't return Direction.NONE by default");
    }

    @Task(2.7)
    @Test
    public void testGetRowMethod() {
        TestUtils.checkMethodExists(CLASS_NAME, "getRow");

        // ROW is 2 here, matching the value passed to the constructor on the cell field.
        int row = cell.getRow();
        if (row != ROW)
            Assert.fail("getRow didn't return the correct value");
    }

    @Task(2.7)
    @Test
    public void testGetColMethod() {
        TestUtils.checkMethodExists(CLASS_NAME, "getCol");

        int col = cell.getCol();
        if (col != COL)
            Assert.fail("getCol didn't return the correct value");
    }
}
