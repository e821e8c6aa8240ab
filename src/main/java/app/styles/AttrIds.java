/*
 * Holds five public static int arrays of attribute IDs and has no behavior. final fixes only the
 * array references, so any caller can still change the elements, and every user sees the change.
 * attrIdsFirst and attrIdsFifth begin with the same ID.
 */
package app.styles;

public abstract class AttrIds {
	public static final int[] attrIdsFirst = {16843173, 16843551, 16844359, 2130903089, 2130903671};
	public static final int[] attrIdsSecond = {2130903555, 2130903556, 2130903557, 2130903558, 2130903559,
			2130903560, 2130903561};
	public static final int[] attrIdsThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903553,
			2130903562, 2130903563, 2130903564, 2130904279};
	public static final int[] attrIdsFourth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] attrIdsFifth = {16843173, 16844052};
}
