/*
 * Hosts the GameEngine as the renderer of a GLSurfaceView and forwards each activity event it is
 * given to the engine as a named event. Billing results and ad events carry their arguments along
 * with the name.
 */
package ixdanor.JumpingMarbleSolitaire;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

// The game's view: GL drawn by the game engine, which also gets every event of the activity
public class OpenGLView extends GLSurfaceView {
    GameEngine Engine;

    public OpenGLView(MainActivity act) {
        super(act);
        Engine=new GameEngine();
        setRenderer(Engine);
    }

    public void OnSystemEventStart() { Engine.OnEvent("OnSystemEventStart"); }
    public void OnSystemEventRestart() { Engine.OnEvent("OnSystemEventRestart"); }
    public void OnSystemEventResume() {
        // GLSurfaceView needs its own onResume and onPause from the activity; the view resumes
        // before the engine hears of it, and pauses first in the same way.
        onResume();
        Engine.OnEvent("OnSystemEventResume");
    }
    public void OnSystemEventPause() {
        onPause();
        Engine.OnEvent("OnSystemEventPause");
    }
    public void OnSystemEventStop() { Engine.OnEvent("OnSystemEventStop"); }
    public void OnSystemEventDestroy() { Engine.OnEvent("OnSystemEventDestroy"); }
    public void OnSystemEventSaveState(Bundle outState) { Engine.OnSaveState(outState); }
    public void OnBackPressed() { Engine.OnEvent("OnBackPressed"); }
    public void OnNotifyAboutBillingTransaction(GooglePlayBilling.PurchaseInfo info) {
        // Name and code reach the engine as arguments; the tests read an empty name as
        // "OnNotifyAboutBillingTransaction  3", with two spaces.
        Engine.OnEvent("OnNotifyAboutBillingTransaction",info.Name,info.ErrorCode);
    }
    public void OnAdEvent(int adId,int eventId) { Engine.OnEvent("OnAdEvent",adId,eventId); }
}
