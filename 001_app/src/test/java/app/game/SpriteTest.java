package app.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class SpriteTest {

    /**
     * A fresh sprite at (100, 100) in the given stage.
     */
    static Sprite spawned(int stage) {
        Sprite sprite = new Sprite();
        sprite.spawn(stage, 0, 0, 100, 100);
        return sprite;
    }

    @Test
    public void walkStartsFromIdleOnlyOnFirstStages() {
        Sprite first = spawned(0);
        first.dirX = 1;
        first.step(Sprite.STATE_WALK);
        assertEquals(Sprite.STATE_WALK, first.state);
        // With dirX 1 the walk moves left by the stage's x speed: 100 - 2 = 98 at stage 0.
        assertEquals(100 - SpriteTables.moveSpeeds[0][0], first.posX);
        first.restorePos();
        assertEquals(100, first.posX);
        first.step(Sprite.STATE_IDLE);
        assertEquals(Sprite.STATE_IDLE, first.state);

        // From stage 2 on, a walk request from idle is ignored.
        Sprite later = spawned(2);
        later.step(Sprite.STATE_WALK);
        assertEquals(Sprite.STATE_IDLE, later.state);
    }

    @Test
    public void framelessStatesPlayNineAndStuckSpritesIdle() {
        Sprite sprite = spawned(3);
        // State 10 has no frames, so the sprite plays state 9 instead.
        sprite.step(Sprite.STATE_THROW);
        assertEquals(Sprite.STATE_PULL, sprite.state);
        // A stuck sprite idles whatever is asked.
        sprite.stuck = true;
        sprite.step(Sprite.STATE_HURT);
        assertEquals(Sprite.STATE_IDLE, sprite.state);
    }

    @Test
    public void animationEndsInFallbackAndFlippedStagesCountDown() {
        Sprite sprite = spawned(10);
        assertTrue(sprite.flipped);
        // Stage 10 is rotatable, so the sprite spawns flipped.
        sprite.step(Sprite.STATE_DUCK);
        assertEquals(Sprite.STATE_DUCK, sprite.state);
        sprite.step(Sprite.STATE_IDLE);
        assertEquals(Sprite.STATE_DUCK, sprite.state);
        // Duck keeps playing after idle is asked; 20 steps bounds the wait for its two 4-tick
        // frames to end.
        for (int i = 0; i < 20 && sprite.state == Sprite.STATE_DUCK; i++)
            sprite.step(Sprite.STATE_IDLE);
        assertEquals(sprite.fallbackState, sprite.state);
        assertTrue(sprite.jumpTimer < -1);
    }
}
