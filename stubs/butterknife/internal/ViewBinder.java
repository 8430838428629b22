// Stand-in for butterknife.internal.ViewBinder of ButterKnife 8.0 (gone in the served 8.4.0),
// which the three stategrid $$ViewBinder files implement: binds a target's views from a source.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
