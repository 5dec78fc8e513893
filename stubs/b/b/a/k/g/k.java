// Stand-in for libGDX's ShaderProgramLoader under its obfuscated name: loads shaders as b.b.a.o.q.o.
package b.b.a.k.g;

import b.b.a.o.q.o;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class k extends ShaderProgramLoader {

    public k(FileHandleResolver resolver) {
        super(resolver);
    }

    /** As the real loader (".vert" next to a ".frag" and back), but builds an o and honours a_2.a. */
    @Override
    public ShaderProgram loadSync(AssetManager manager, String fileName, FileHandle file, ShaderProgramParameter parameter) {
        String vertName = parameter instanceof a_2 ? ((a_2) parameter).a : null;
        if (vertName == null && parameter != null) vertName = parameter.vertexFile;
        String fragName = parameter != null ? parameter.fragmentFile : null;
        if (vertName == null && fileName.endsWith(".frag")) vertName = fileName.substring(0, fileName.length() - 5) + ".vert";
        if (fragName == null && fileName.endsWith(".vert")) fragName = fileName.substring(0, fileName.length() - 5) + ".frag";
        FileHandle vertexFile = vertName == null ? file : resolve(vertName);
        FileHandle fragmentFile = fragName == null ? file : resolve(fragName);
        String vertexCode = vertexFile.readString();
        String fragmentCode = fragmentFile.equals(vertexFile) ? vertexCode : fragmentFile.readString();
        if (parameter != null) {
            if (parameter.prependVertexCode != null) vertexCode = parameter.prependVertexCode + vertexCode;
            if (parameter.prependFragmentCode != null) fragmentCode = parameter.prependFragmentCode + fragmentCode;
        }
        o shader = new o(vertexCode, fragmentCode);
        if ((parameter == null || parameter.logOnCompileFailure) && !shader.isCompiled()) {
            manager.getLogger().error("ShaderProgram " + fileName + " failed to compile:\n" + shader.getLog());
        }
        return shader;
    }

    /** ShaderProgramParameter; a is the vertex shader's path. */
    public static class a_2 extends ShaderProgramParameter {
        public String a;
    }
}
