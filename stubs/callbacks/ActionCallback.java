// Stand-in for a callback marker interface of the minified library code (not served by any registry).
package callbacks;

public interface ActionCallback {
}
