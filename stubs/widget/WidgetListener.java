// Stand-in for a listener marker interface of the minified library code (not served by any registry).
package widget;

public interface WidgetListener {
}
