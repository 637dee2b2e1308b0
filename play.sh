#!/usr/bin/env bash
# Runs 001_app's jar in MicroEmulator under Xvfb: bash play.sh [MIDlet class] (default GameMIDlet;
# app.sms.SmsDemoMIDlet is the SMS example). The SMS network stand-in is registered with --impl
# and logs to 001_app/target/sms-sent.txt. A screenshot goes to 001_app/target/screen.png after
# 5 s; with KEYS="Left Up F1" those keys are then pressed (F1 is the Exit soft key).
# Build first: mvn -q install -DskipTests
set -e
cd "$(dirname "$0")"
M2=${M2_REPO:-$HOME/.m2/repository}/org/microemu
CP=$M2/microemulator/2.0.4/microemulator-2.0.4.jar:$M2/microemu-jsr-120/2.0.3/microemu-jsr-120-2.0.3.jar
if [ -z "$INSIDE_XVFB" ]; then
  INSIDE_XVFB=1 exec xvfb-run -a -s "-screen 0 800x600x24" bash "$0" "$@"
fi
mkdir -p 001_app/target/home
java -Duser.home=001_app/target/home -Dsms.log=001_app/target/sms-sent.txt -cp "$CP" org.microemu.app.Main --quit \
  --classpath stubs/sms/target/stub-sms.jar --impl stubs.sms.SmsNetwork \
  --appclasspath 001_app/target/game.jar "${1:-GameMIDlet}" &
pid=$!
sleep 5
import -window root 001_app/target/screen.png
if [ -n "$KEYS" ]; then
  xdotool mousemove 120 200 click 1
  for key in $KEYS; do xdotool keydown "$key"; sleep 0.5; xdotool keyup "$key"; sleep 0.3; done
fi
sleep ${WAIT:-2}
if kill -0 $pid 2>/dev/null; then
  echo "MicroEmulator still running"; kill $pid
else
  echo "MicroEmulator quit"
fi
