# Builds raw json, the dictionary, from Debian's wordnet-base: one entry per lemma and part of
# speech, its glosses (without their examples) joined by "@", taking every 28th of the sorted entries.
import collections, json, re, sys

pos = {"n": "n.", "v": "v.", "a": "adj.", "s": "adj.", "r": "adv."}
glosses = collections.defaultdict(list)
for name in ("noun", "verb", "adj", "adv"):
	for line in open("/usr/share/wordnet/data." + name):
		if line.startswith(" "):
			continue
		fields, gloss = line.split(" | ", 1)
		fields = fields.split()
		for i in range(int(fields[3], 16)):
			lemma = re.sub(r"\(.*\)$", "", fields[4 + 2 * i]).replace("_", " ").lower()
			glosses["%s (%s)" % (lemma, pos[fields[2]])].append(gloss.split("; \"")[0].strip())
words = sorted(glosses)[::28]
with open(sys.argv[1], "w") as out:
	json.dump([{"word": w, "meaning": "@".join(glosses[w])} for w in words], out)
