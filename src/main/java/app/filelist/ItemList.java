/*
 * An ArrayList subclass that declares no members of its own, so it behaves exactly as a raw
 * ArrayList.
 */
package app.filelist;

import java.util.ArrayList;

public final class ItemList extends ArrayList {}
