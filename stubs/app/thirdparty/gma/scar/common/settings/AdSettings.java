// Stand-in for the GMA SCAR adapter's ad settings: the type only.
package app.thirdparty.gma.scar.common.settings;

public class AdSettings {
}
