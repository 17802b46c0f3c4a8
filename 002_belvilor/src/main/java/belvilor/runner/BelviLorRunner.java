package belvilor.runner;

import org.junit.runner.RunWith;

/**
 * The custom test runner. This is marked with the {@link RunWith} annotation which makes JUnit use
 * the {@link SnakeSuite} class when running tests.
 * 
 *
 * @see SnakeSuite
 */
@RunWith(SnakeSuite.class)
public class BelviLorRunner {

}
