// Stand-in for the interface the data binding compiler generates into each app (not in any served
// artifact): the checked-in binding classes and mappers pass it along; this app binds no adapters
// through it.
package androidx.databinding;

public interface DataBindingComponent {
}
