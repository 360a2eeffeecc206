{"variant":{"width": 340, "height": 250},
 "views":[
  {"name": "add_lbl", "type": "Label", "left": 10, "top": 10, "width": 320, "height": 30, "halign": "CENTER"},
  {"name": "ind_scr_lbl", "type": "Label", "left": 20, "top": 50, "width": 300, "height": 180, "halign": "CENTER"}
 ]}
