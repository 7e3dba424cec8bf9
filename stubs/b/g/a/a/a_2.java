// Stand-in for the permission helper's PermissionHandler (b.g.a.a.a_2): a() is called when the permissions are
// granted.
package b.g.a.a;

public abstract class a_2 {
    public abstract void a();
}
