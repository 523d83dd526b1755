package ixdanor.JumpingMarbleSolitaire;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Stand-in for the game's native engine, which is not in the project: it clears each frame to one
// colour and keeps every event that OpenGLView hands it, in order, with its values. No game.
public class GameEngine implements GLSurfaceView.Renderer {
    public final ArrayList<String> Events=new ArrayList<String>();

    public void OnEvent(String name,Object... values) {
        StringBuilder event=new StringBuilder(name);
        for (Object value : values) event.append(' ').append(value);
        Events.add(event.toString());
    }
    public void OnSaveState(Bundle outState) {
        OnEvent("OnSystemEventSaveState");
        outState.putStringArrayList("GameEngine.Events",new ArrayList<String>(Events));
    }

    public void onSurfaceCreated(GL10 gl,EGLConfig config) {}
    public void onSurfaceChanged(GL10 gl,int width,int height) { gl.glViewport(0,0,width,height); }
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0.1f,0.35f,0.2f,1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
