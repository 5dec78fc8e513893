// Stand-in for libGDX's InternalFileHandleResolver under its obfuscated name: the real resolver.
package b.b.a.k.g.q;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class a_2 extends InternalFileHandleResolver {
}
