/*
 * Marker interface with no members; implementers need declare nothing.
 */
package com.calneza.templates;

public interface IUserInterface {
}
