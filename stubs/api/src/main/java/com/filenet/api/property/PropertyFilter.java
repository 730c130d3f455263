// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.property;

/** Which properties a fetch brings; the stand-in always brings all of them. */
public class PropertyFilter {
}
