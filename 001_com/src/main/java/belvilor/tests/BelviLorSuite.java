package belvilor.tests;

import org.junit.runner.RunWith;

import belvilor.runner.SnakeSuite;

/**
 * The custom test runner. This is marked with the {@link RunWith} annotation which makes JUnit use
 * the {@link SnakeSuite} class when running tests.
 * 
 *
 * @see SnakeSuite
 */
@RunWith(SnakeSuite.class)
public class BelviLorSuite {

}
