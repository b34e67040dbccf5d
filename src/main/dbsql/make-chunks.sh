#!/bin/sh
# Builds padmusic_db.db and padmovie.db from the .sql beside this script with sqlite3 and splits
# them into the chunks DBCopy joins: assets/defaultdb/padmusic_db.db.101-118 and padmovie.db.101-102.
set -e
cd "$(dirname "$0")"
A=../assets/defaultdb
mkdir -p $A
for x in padmusic_db:18 padmovie:2; do
	n=${x%:*}; c=${x#*:}
	t=$(mktemp)
	rm -f $t $A/$n.db.*
	sqlite3 $t < $n.sql
	split -n $c -a 3 --numeric-suffixes=101 $t $A/$n.db.
	rm -f $t
done
ls -l $A
