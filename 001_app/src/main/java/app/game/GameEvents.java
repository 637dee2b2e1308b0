/*
 * Declares the callbacks through which game code reports events to a listener: state changes,
 * scoring, movement, board and row changes, pauses, timing and visual effects such as flash, shake
 * and freeze. Every method returns void, so an implementer only receives notifications and passes
 * nothing back.
 */
package app.game;

public interface GameEvents {
   void onStateChanged(int state);

   void onScore(int delta);

   void onLand();

   void onHit(int damage);

   void onSound(int id);

   void onMove(int dx, int dy);

   void onLevelStart(int level);

   /**
    * The board arrives as a two-dimensional int array; updateBoard shares this signature, while
    * setRow carries a single row.
    */
   void setBoard(int[][] board);

   void updateBoard(int[][] board);

   void onGoto(int location);

   void onSwap(int a, int b);

   void onPlace(int row, int col);

   void onClear(int row, int col);

   void onPause(int cause);

   void onResume();

   void onGameOver();

   void onTimer(int seconds);

   void onScoreAdd(int points, int combo);

   void onLevelUp(int newLevel);

   void onSpeedChange(int newSpeed);

   void onLifeChange(int lives);

   void onReset();

   void onPowerUp(int type);

   void onRemoveRow(int row, int startCol, int endCol);

   void onBoardFull();

   void onCombo(int i);

   void onPieceDrop(int row, int col);

   void setRow(int[] row);

   void onDelay(int ms, int id);

   void onStart();

   void onBonus(int points);

   void onNotify(int code);

   void onTick();

   void onPosition(int x, int y);

   void onFlash(int color, int ticks);

   void onShake(int magnitude, int duration);

   void onFreeze(int ticks);

   void onUnfreeze();

   void onQuit();

   void onEvent(int eventId);
}
