// Stand-in for the B4A runtime interface B4AActivity, implemented by the generated activities.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
