// Stand-in for Firebase Crashlytics' BreadcrumbSource (com.google.firebase:firebase-crashlytics, not served by any registry).
package crumbs;

import breadcrumbs.BreadcrumbSink;

public interface HandlerRegistry {
    void registerHandler(BreadcrumbSink sink);
}
