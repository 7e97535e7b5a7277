/*
 * Runnable that refreshes the adapter of the directory fragment's layout, which must be non-null
 * when it runs.
 */
package net.talrolor.adnpassport.view.fragment;

final class DirectoryRefreshRunnable implements Runnable {
    private AlertsDirectoryFragment fragment;

    DirectoryRefreshRunnable(AlertsDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.layout.refreshAdapter();
    }
}
