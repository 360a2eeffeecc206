// Stand-in for the B4A runtime type B4AClass: ImplB4AClass is the base of every class module.
package anywheresoftware.b4a;

public interface B4AClass {
	boolean IsInitialized();

	abstract class ImplB4AClass implements B4AClass {
		public BA ba;

		public boolean IsInitialized() { return ba != null; }

		public BA getActivityBA() {
			BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
			return current != null ? current : ba;
		}
	}
}
