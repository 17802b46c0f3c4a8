/*
 * Reflection helpers that let tests read private fields and check declared methods on classes in
 * com.calneza, turning missing members into JUnit failures with readable messages. countCells
 * tallies the cells of one type across a Board.
 */
package belvilor.tests;

import java.lang.reflect.Field;

import org.junit.Assert;

import com.calneza.Board;
import com.calneza.CellType;

public class TestUtils {
    public static void testIntField(String fieldName, int expectedValue, Object object) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            // getDeclaredField searches only the object's own class, not its superclasses, and
            // setAccessible allows private fields to be read.
            field.setAccessible(true);

            int fieldVal = field.getInt(object);
            // A failed assertion throws AssertionError, which is an Error, not an Exception. It
            // therefore passes through the catch blocks below with its own message.
            Assert.assertEquals(fieldName + " value is incorrect (may not have been set)," , expectedValue, fieldVal);
        } catch (NoSuchFieldException e) {
            Assert.fail("Missing required field: " + fieldName);
        } catch (Exception ex) {
            Assert.fail("Unknown exception occurred: " + ex.getMessage());
        }
    }

    public static void testObjectField(String fieldName, Object expectedValue, Object object, boolean testString) {
        try {
            Assert.assertNotNull("Object is null", object);

            Object fieldVal = getFieldValue(fieldName, object);
            Assert.assertNotNull(fieldName + " value is null", fieldVal);

            // Converting to a string lets an enum field be compared with a plain name such as
            // "EMPTY".
            if (testString)
                fieldVal = fieldVal.toString();
            Assert.assertEquals(fieldName + " value is incorrect (may not have been set)," , expectedValue, fieldVal);
        } catch (Exception ex) {
            Assert.fail("Unknown exception occurred: " + ex.getMessage());
        }
    }

    public static boolean checkFieldExists(String fieldName, Object object) {
        try {
            object.getClass().getDeclaredField(fieldName);
            return true;
        }
        catch (NoSuchFieldException ex) {
            // Assert.fail always throws, so this method either returns true or throws, and the
            // return false is never reached.
            Assert.fail(fieldName + " field does not exist!");
            return false;
        }
    }

    public static Object getFieldValue(String fieldName, Object object) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch(Exception e) {
            // Every reflective failure is reported as null, so callers cannot tell a missing field
            // from a field that holds null.
            return null;
        }
    }

    public static void checkMethodExists(String className, String methodName, Class<?>... parameterTypes) {
        try {
            // The method must be declared on com.calneza's class with exactly these parameter types.
            Class<?> subjectClass = Class.forName("com.calneza." + className);
            // With no parameter types given, this looks for a method with zero parameters.
            // Inherited methods are not found by getDeclaredMethod.
            subjectClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException ex) {
            Assert.fail(className + " class has not been implemented");
        } catch (NoSuchMethodException ex) {
            Assert.fail(methodName + "() has not been implemented");
        }
    }

    /**
     * How many cells of the board have the type.
     */
    public static int countCells(Board board, CellType type) {
        int count = 0;
        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getCols(); col++) {
                // Types are compared by identity, which is correct for enum constants. For
                // example, a 2 by 3 board with one HEAD cell returns 1 for HEAD after six getCell
                // calls.
                if (board.getCell(row, col).getType() == type) count++;
            }
        }
        return count;
    }
}
