package belvilor.runner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines which task this test method pertains to.
 * 
 * It is responsible for indicating which tasks are being worked on which have been completed.
 * 
 * This allows for two things:<br>
 * 1) We are able to keep track of past successes and failures<br>
 * 2) We are able to define regressions which occur in our code over the course of writing tests
 * 
 * 
 * @see Retention
 * @see Target
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Task
{
    /**
     * Runtime retention lets the runner classes read this value by reflection. The double type
     * allows fractional task numbers such as 2.5.
     */
    public abstract double value();
}
